package com.welrovan.lollilauncher.theme.store;

final class LocalRefreshRunnable implements Runnable {
	final WallpaperLocalView view;

	LocalRefreshRunnable(WallpaperLocalView paramWallpaperLocalView) {
		this.view = paramWallpaperLocalView;
	}

	/**
	 * Loads first, so updateViews reads the new data.
	 */
	public final void run() {
		this.view.loadWallpapers();
		this.view.updateViews();
	}
}
