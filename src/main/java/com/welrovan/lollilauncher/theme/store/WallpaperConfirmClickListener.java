/*
 * Confirm button handler that shows the waiting indicator, then runs WallpaperCropRunnable on a
 * new thread so that cropping and setting the wallpaper happen off the UI thread.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

import com.welrovan.lollilauncher.R;

final class WallpaperConfirmClickListener implements View.OnClickListener {
	
	final WallpaperCropperActivity activity;
	
	WallpaperConfirmClickListener(WallpaperCropperActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View arg0) {
		activity.findViewById(R.id.watting).setVisibility(View.VISIBLE);
		new Thread(new WallpaperCropRunnable(this)).start();
	}
}
