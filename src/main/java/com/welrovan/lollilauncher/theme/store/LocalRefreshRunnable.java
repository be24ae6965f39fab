package com.welrovan.lollilauncher.theme.store;

final class LocalRefreshRunnable implements Runnable {
	final WallpaperLocalView view;

	LocalRefreshRunnable(WallpaperLocalView paramWallpaperLocalView) {
		this.view = paramWallpaperLocalView;
	}

	/**
	 * Loads first, so the extraction reads the new list.
	 */
	public final void run() {
		WallpaperLocalView.loadInstalledThemes(this.view);
		WallpaperLocalView.extractThemeWallpapers(this.view);
	}
}
