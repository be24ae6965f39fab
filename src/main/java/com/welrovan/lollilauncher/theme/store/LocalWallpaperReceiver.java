/*
 * Reacts to a broadcast by reloading the local wallpaper list and refreshing the grid. It then
 * unregisters the receiver held in view.installReceiver, clears it through clearInstallReceiver
 * and shows the success tip.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

final class LocalWallpaperReceiver extends BroadcastReceiver {
	final WallpaperLocalView view;

	LocalWallpaperReceiver(WallpaperLocalView paramWallpaperLocalView) {
		this.view = paramWallpaperLocalView;
	}

	public void onReceive(Context paramContext, Intent paramIntent) {
		view.localWallpapers = ThemeCacheUtil.getLocalWallpapers();
		this.view.adapter.notifyDataSetChanged();
		view.activity.unregisterReceiver(view.installReceiver);
		WallpaperLocalView.clearInstallReceiver(view);
		view.showSuccessTips();
	}
}
