package com.welrovan.lollilauncher.theme.store;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class LocalItemClickListener implements AdapterView.OnItemClickListener {
	final WallpaperLocalView view;

	LocalItemClickListener(WallpaperLocalView paramWallpaperLocalView) {
		view = paramWallpaperLocalView;
	}

	public final void onItemClick(AdapterView<?> paramAdapterView,
			View paramView, int paramInt, long paramLong) {
		// Id 0 is the chooser entry; ChooseGridAdapter uses the position as the id. It opens the
		// image picker instead of the pager.
		if (paramLong == 0L) {
		
			WallpaperLocalView.openImagePicker(view);
			return;
		}
		Intent localIntent = new Intent(this.view.activity,
				WallpaperViewPagerActivity.class);
		// The tag is the file name without ".png". Request code 1 lets a "finish" order come back
		// to the activity.
		localIntent.putExtra("fileName", (String) paramView.getTag());
		this.view.activity.startActivityForResult(localIntent, 1);
	}
}
