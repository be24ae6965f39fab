/*
 * Full-screen pager for wallpapers in one of two modes: local files named by a fileName extra, or
 * a single WallpaperInfo passed as wallpaper_data. hasWallpaperData records the mode, and the set
 * and crop listeners read it to find the current page's image. When request code 1 returns the
 * finish order, this activity passes it up to its own caller and closes.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;
import com.welrovan.lollilauncher.theme.store.model.WallpaperInfo;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

import java.util.List;

public class WallpaperViewPagerActivity extends Activity {
	boolean hasWallpaperData = false;
	ViewPager viewPager;
	WallpaperInfo wallpaperData;
	private Button setButton;
	private ImageView backButton;
	private ImageView cropButton;
	WallpaperPagerAdapter pagerAdapter;
   
	List fileNames;
	/**
	 * Scales the bitmap so its height equals the screen height while keeping its aspect ratio.
	 * Example: 2000x1500 on a 1920-high screen gives a scale of 0.78125 and a size of 2560x1920.
	 */
	public static Bitmap scaleToScreen(Bitmap paramBitmap)
	{
	  float scale = ConfigConstants.screenHeight;
	  scale = 1.0F * paramBitmap.getHeight() / scale;
	  return Bitmap.createScaledBitmap(paramBitmap, (int)(paramBitmap.getWidth() / scale), (int)(paramBitmap.getHeight() / scale), false);
	}
	private View.OnClickListener setWallpaperListener = new SetWallpaperClickListener(this);

	void setWaitingVisible(boolean paramBoolean) {
		View wattingView = findViewById(R.id.watting);
		if (paramBoolean) {
			wattingView.setVisibility(View.VISIBLE);
		} else {
			wattingView.setVisibility(View.GONE);
		}
	}
    public final void showNetworkUnavailable()
    {
      Toast.makeText(this, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
    }
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 1 returning RESULT_OK with data is acted on; anything else goes straight to
		// the superclass.
		if ((requestCode != 1) || (resultCode != Activity.RESULT_OK)) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		if (data == null)
			return;
		        String param=  data.getStringExtra("order");
				if ((param != null) && (param.equals("finish"))) {
					Intent i = new Intent();
					i.putExtra("order", "finish");
					setResult(Activity.RESULT_OK, i);
					finish();
				}
				super.onActivityResult(requestCode, resultCode, data);
	
	}
	private View.OnClickListener closeListener = new CloseClickListener(this);
	private View.OnClickListener cropListener = new CropClickListener(this);
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_wallpaper_viewpager_activity);
		String fileName = getIntent().getStringExtra("fileName");
		// Integer.MAX_VALUE marks that nothing matched; below it is replaced by 0 and a toast is
		// shown.
		int currentItemIndex = Integer.MAX_VALUE;
		if (fileName != null) {
			fileNames = ThemeCacheUtil.getWallpaperPaths();
			for (int i = 0; i < fileNames.size(); i++) {
				String fileNamePath=(String)fileNames.get(i);
				// The name compared is the part between the last slash and the last dot, so
				// /a/b/sunset.jpg matches a fileName of sunset; if several match, the last one
				// wins.
				int index1=fileNamePath.lastIndexOf("/")+1;
				int indexEnd=fileNamePath.lastIndexOf(".");
				String fileNameInList=fileNamePath.substring(index1, indexEnd);
				if (fileNameInList.equals(fileName)) {
					currentItemIndex = i;
				}
			}
			hasWallpaperData = false;
	
		} else {
			wallpaperData = (WallpaperInfo) getIntent().getSerializableExtra("wallpaper_data");
			if (wallpaperData != null) {
				hasWallpaperData = true;
				setWaitingVisible(true);
				// A single wallpaper opens at index 1 with the waiting overlay shown;
				// SaveWallpaperTask hides the overlay when its download finishes.
				currentItemIndex = 1;
			}
		}
		if (currentItemIndex == Integer.MAX_VALUE) {
			Toast.makeText(this, "wallpaper is no found", Toast.LENGTH_LONG).show();
			currentItemIndex = 0;
		}
		backButton = (ImageView) findViewById(R.id.back);
		cropButton = (ImageView) findViewById(R.id.cropper);
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		setButton = (Button) findViewById(R.id.wallpaperset);
	
		pagerAdapter = new WallpaperPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		viewPager.setCurrentItem(currentItemIndex);
		setButton.setOnClickListener(setWallpaperListener);
		backButton.setOnClickListener(closeListener);
		cropButton.setOnClickListener(cropListener);
		// Tapping the waiting overlay refreshes the pager.
		findViewById(R.id.watting).setOnClickListener(new RefreshClickListener(this));
		
	}
	
	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
	
}
