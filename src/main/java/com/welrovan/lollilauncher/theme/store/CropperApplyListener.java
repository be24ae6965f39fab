/*
 * Click handler for the cropper's apply control; it passes the activity's current bitmap to its
 * crop view's applyCrop.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class CropperApplyListener implements View.OnClickListener {
	final WallpaperCropperActivity activity;

	CropperApplyListener(
			WallpaperCropperActivity paramWallpaperCropperActivity) {
		this.activity = paramWallpaperCropperActivity;
	}

	public final void onClick(View paramView) {
		this.activity.cropImageView.applyCrop(this.activity.bitmap);
	}
}
