/*
 * Resizes the crop frame when the user picks static or scrolling wallpaper, using the screen size
 * from ConfigConstants. Static crops are one screen wide and scrolling crops two screens wide;
 * both are one screen high.
 */
package com.welrovan.lollilauncher.theme.store;

import android.widget.RadioGroup;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;

final class CropTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	
	final WallpaperCropperActivity activity;
	
	CropTypeCheckedListener(WallpaperCropperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// The screen size is loaded lazily; if it is still not positive after init, the crop size
		// is left unchanged.
		if (ConfigConstants.screenWidth <= 0 || ConfigConstants.screenHeight <= 0) {
            ConfigConstants.init(activity);
		}
        if (ConfigConstants.screenWidth > 0 && ConfigConstants.screenHeight > 0) {
	        switch (checkedId) {
		    case R.id.static_type:
			    activity.cropImageView.setCropSize(ConfigConstants.screenWidth, ConfigConstants.screenHeight);
			    break;
		    // Example: a 720 by 1280 screen gives a 1440 by 1280 crop.
		    case R.id.scroll_type:
			    activity.cropImageView.setCropSize(ConfigConstants.screenWidth * 2, ConfigConstants.screenHeight);
			    break;
	        }
        }
	}
}
