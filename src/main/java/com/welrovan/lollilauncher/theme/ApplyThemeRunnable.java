/*
 * Deferred work posted by IconThemeApplyActivity.applyTheme: it stores the chosen theme's label
 * and package in SettingsPrefs, then sets the wallpaper that the theme package names.
 */
package com.welrovan.lollilauncher.theme;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class ApplyThemeRunnable implements Runnable {

	ApplyThemeRunnable(final IconThemeApplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SettingsPrefs.setIconThemeName(activity, activity.appName);
		SettingsPrefs.setIconThemePackage(activity, activity.packageName);
		IconThemeApplyActivity.applyThemeWallpaper(activity, activity.packageName);
	}

	private final IconThemeApplyActivity activity;
	
	
}
