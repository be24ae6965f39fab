/*
 * Click handler that finishes the WallpaperCropperActivity it was built with, which closes the
 * cropper screen.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class CropperCloseListener implements View.OnClickListener {
	final WallpaperCropperActivity activity;

	CropperCloseListener(WallpaperCropperActivity paramWallpaperCropperActivity) {
		this.activity = paramWallpaperCropperActivity;
	}

	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
