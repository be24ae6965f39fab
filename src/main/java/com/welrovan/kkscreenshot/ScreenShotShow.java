/*
 * Editor screen for one capture. It decodes the image at the intent's filePath into a
 * PaintSurfaceView and wires the page arrows, pickers and toolbar to small listener classes that
 * call back into its fields. Saving writes the canvas bitmap under tempPath, a name fixed when the
 * activity object is built. onDestroy always deletes the original file and calls releaseTempFile,
 * so that cleanup also runs after the delete and discard listeners finish the activity.
 */
package com.welrovan.kkscreenshot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.welrovan.kkscreenshot.service.ScreenShotService;
import com.welrovan.kkscreenshot.util.ImageStorage;
import com.welrovan.kkscreenshot.util.TimeUtil;
import com.welrovan.kkscreenshot.view.ColorPenLinearLayout;
import com.welrovan.kkscreenshot.view.ColorPickListener;
import com.welrovan.kkscreenshot.view.PageChangeListener;
import com.welrovan.kkscreenshot.view.PaintSurfaceView;
import com.welrovan.kkscreenshot.view.StrokeWidthLinearLayout;
import com.welrovan.kkscreenshot.view.StrokeWidthListener;
import com.welrovan.lollilauncher.R;

import java.io.File;

public class ScreenShotShow extends Activity {
	String				filePath;
	PaintSurfaceView	canvas;
	private Bitmap		bitmap;
	/**
	 * Fixed once per activity instance, so repeated saves in one session pass the same name to
	 * saveImage.
	 */
	String				tempPath	= TimeUtil.formatNow();		// 保存时使用的图片名
	ImageButton			backButton;															// 上页
	ImageButton			nextButton;															// 下页
	LinearLayout		scrollBar;															// 上页，下页的占位父元素
	StrokeWidthLinearLayout	strokePicker;													// 线宽选择条
	ColorPenLinearLayout		colorPicker;													// 笔色选条
	/**
	 * The listeners are built in field initializers with this, but they only touch views that
	 * onCreate has already looked up.
	 */
	View.OnClickListener	toolbarListener	= new ToolbarClickListener(this);							// 工具栏
	PageChangeListener	paintListener	= new PageChangeHandler(this);				// 页前进/后退事件
	StrokeWidthListener	strokeListener	= new StrokeWidthHandler(this);				// 线宽改变事件
	ColorPickListener	colorListener	= new ColorPickHandler(this);				// 画笔颜色改变事件
	View.OnClickListener	navListener		= new NavClickListener(this);					// 向前/向后按钮点击事件

	// 重置截图状态
	final void releaseTempFile() {
		// Cleared on every exit so a new capture can begin; a media record is added only if a
		// saved copy exists under tempPath.
		ScreenShotService.isCapturing = false;
		if (ImageStorage.imageExists(tempPath)) {
			ImageStorage.insertMediaRecord(this, tempPath);
		}
	}

	// 保存截图
	protected final void saveScreenshot() {
		// saveImage reports whether the write worked, and the toast text follows that result.
		if (ImageStorage.saveImage(canvas.getBitmap(), tempPath)) {
			Toast.makeText(this, "Saved to dir: " + ImageStorage.screenshotDir, Toast.LENGTH_LONG).show();
		}
		else {
			Toast.makeText(this, "Save failed", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	// 分享截图后的回调处理方法
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result, including that of the share request sent with code 2, removes the share
		// copies made by saveShareImage.
		ImageStorage.deleteShareFiles();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	// when created
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screenshot_screenshotshow);

		// 获取Intent传来的文件名
		this.filePath = getIntent().getStringExtra("filePath");

		// 前后页布局的监听事件
		this.canvas = (PaintSurfaceView) findViewById(R.id.canvas);
		this.canvas.setPageChangeListener(this.paintListener);
		// 通过文件名解析出图片
		this.bitmap = BitmapFactory.decodeFile(this.filePath);
		this.canvas.setBitmap(this.bitmap);

		// 初始化按钮，监听函数
		this.backButton = (ImageButton) findViewById(R.id.back);
		this.nextButton = (ImageButton) findViewById(R.id.next);
		this.backButton.setOnClickListener(this.navListener);
		this.nextButton.setOnClickListener(this.navListener);

		this.scrollBar = (LinearLayout) findViewById(R.id.scrollback);
		this.strokePicker = (StrokeWidthLinearLayout) findViewById(R.id.stroke_pick);
		this.colorPicker = (ColorPenLinearLayout) findViewById(R.id.color_pick);
		this.strokePicker.setStrokeWidthListener(this.strokeListener);
		this.colorPicker.setColorPickListener(this.colorListener);

		// 画笔颜色选择，线宽调整，分享，保存，删除监听事件
		View color = findViewById(R.id.color);
		View stroke = findViewById(R.id.StrokeWidth);
		View share = findViewById(R.id.share);
		View save = findViewById(R.id.save);
		View delete = findViewById(R.id.delete);

		color.setOnClickListener(this.toolbarListener);
		stroke.setOnClickListener(this.toolbarListener);
		share.setOnClickListener(this.toolbarListener);
		save.setOnClickListener(this.toolbarListener);
		delete.setOnClickListener(this.toolbarListener);

		ImageStorage.isStorageReady();
	}

	@Override
	// 菜单的设置
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	// 在活动被销毁时添加的操作: 删除原始的图片
	protected void onDestroy() {
		// The original capture is removed even if nothing was saved; an edited copy, if one
		// exists, remains under tempPath.
		final File oldFile = new File(this.filePath);
		oldFile.delete();
		releaseTempFile();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With no saved copy yet, a Save/Discard dialog is shown and the key is not passed on.
			// Save keeps the editor open, while Discard finishes it.
			if (!ImageStorage.imageExists(this.tempPath)) {
				// 3 = AlertDialog.THEME_HOLO_LIGHT
				new AlertDialog.Builder(ScreenShotShow.this, 3)
						.setTitle("Notice")
						// Message内容
						.setMessage("Save screenshot?")
						// 保存截图
						.setNeutralButton("Save", new SaveConfirmListener(this))
						// 丢弃截图，实际操作为删除图片
						.setNegativeButton("Discard", new DiscardListener(this)).show().show();
				return false;
			}
			// After a save, the original is no longer needed; super then handles back, which
			// finishes the activity.
			final File oldFile = new File(this.filePath);
			oldFile.delete();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
