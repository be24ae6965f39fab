/*
 * Crops the selected image, installs it as the system wallpaper and then closes the cropper
 * activity with a result. It reads the crop view, the checked crop type and the wallpaper manager
 * from WallpaperCropperActivity, and imports the source image through importWallpaper.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;

import java.io.IOException;
import java.util.HashMap;

final class WallpaperCropRunnable implements Runnable {
	
	final WallpaperConfirmClickListener wallpaperTask;
	
	WallpaperCropRunnable(WallpaperConfirmClickListener wallpaperTask) {
		this.wallpaperTask = wallpaperTask;
	}
	
	@Override
	public final void run() {
		try {
		    Bitmap croped = wallpaperTask.activity.cropImageView.getCroppedImage();
		    // The suggested wallpaper size follows the crop type, as in CropTypeCheckedListener.
		    // For a 1080 by 1920 screen, static suggests 1080 by 1920 and scrolling suggests 2160
		    // by 1920.
		    switch (wallpaperTask.activity.cropTypeGroup.getCheckedRadioButtonId()) {
		    case R.id.static_type:
			    wallpaperTask.activity.wallpaperManager.suggestDesiredDimensions(ConfigConstants.screenWidth,
		                                        ConfigConstants.screenHeight);
			    break;
		    case R.id.scroll_type:
			    wallpaperTask.activity.wallpaperManager.suggestDesiredDimensions(ConfigConstants.screenWidth * 2,
		                                        ConfigConstants.screenHeight);
			    break;
		    }
		    Bitmap result = WallpaperCropperActivity.scaleBitmap(croped);
			wallpaperTask.activity.wallpaperManager.setBitmap(result);
			
			WallpaperCropperActivity.importWallpaper(wallpaperTask.activity, wallpaperTask.activity.wallpaperUri, false);
			
			// On success the caller receives RESULT_OK with order set to finish.
			Intent r = new Intent();
			r.putExtra("order", "finish");
			wallpaperTask.activity.setResult(Activity.RESULT_OK, r);
			
			wallpaperTask.activity.finish();
		} catch (IOException e) {
			// An IOException from the steps above ends the activity with RESULT_CANCELED instead.
			e.printStackTrace();
			wallpaperTask.activity.setResult(Activity.RESULT_CANCELED);
			wallpaperTask.activity.finish();
		}
		
     	HashMap<String,String> map = new HashMap<String,String>();
     	map.put("type", "cropWallpaper");
     	wallpaperTask.activity.getApplicationContext();
	}
}
