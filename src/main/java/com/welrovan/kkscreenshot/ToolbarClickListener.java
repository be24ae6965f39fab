/*
 * Handles the editor toolbar. The color and stroke buttons toggle their pickers while hiding the
 * other one. Share sends a temporary copy of the canvas, save writes it, and delete asks for
 * confirmation before DeleteConfirmListener removes the files.
 */
package com.welrovan.kkscreenshot;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.kkscreenshot.util.ImageStorage;
import com.welrovan.lollilauncher.R;

import java.io.File;

final class ToolbarClickListener implements View.OnClickListener {
	final ScreenShotShow show;

	ToolbarClickListener(ScreenShotShow show) {
		this.show = show;
	}

	@Override
	// 工具栏事件监听
	public final void onClick(View button) {
		Intent intent;

		switch (button.getId()) {
		case R.id.color:
			// Only one picker is open at a time, so the stroke picker closes before the color
			// picker toggles.
			this.show.strokePicker.setVisibility(View.GONE);
			if (this.show.colorPicker.getVisibility() == View.VISIBLE) {
				this.show.colorPicker.setVisibility(View.GONE);
				break;
			}
			this.show.colorPicker.setVisibility(View.VISIBLE);

			break;
		case R.id.StrokeWidth:
			// 先隐藏颜色选择条
			this.show.colorPicker.setVisibility(View.GONE);
			if (this.show.strokePicker.getVisibility() == View.VISIBLE) {
				this.show.strokePicker.setVisibility(View.GONE);
				break;
			}
			this.show.strokePicker.setVisibility(View.VISIBLE);

			break;
		case R.id.share:

			intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_SUBJECT, "share");
			// saveShareImage returns the path of a copy of the canvas bitmap; that copy is deleted
			// in onActivityResult once the share returns.
			intent.putExtra(Intent.EXTRA_STREAM,
					Uri.fromFile(new File(ImageStorage.saveShareImage(this.show.canvas.getBitmap()))));
			this.show.startActivityForResult(intent, 2);
			break;
		case R.id.save:
			this.show.saveScreenshot();
			break;
		case R.id.delete:
			// "No" has a null listener, so it only closes the dialog.
			new AlertDialog.Builder(this.show, 3).setTitle("Notice").setMessage("Delete screenshot?")
					.setNegativeButton("No", null).setNeutralButton("Yes", new DeleteConfirmListener(this)).show()
					.show();
		}
	}
}
