/*
 * Click listener for the drag handle sub-screen: it reports the click to
 * LauncherSetting.handlePreferenceClick, then has LauncherSetting.setupPreferenceScreen prepare
 * the screen given at construction.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;
import android.preference.PreferenceScreen;

import com.welrovan.lollilauncher.LauncherSetting;

final class SidebarHandleClickListener implements
		Preference.OnPreferenceClickListener {
	final SidebarEverywherePrefActivity activity;
	private final PreferenceScreen handleScreen;

	SidebarHandleClickListener(SidebarEverywherePrefActivity paramSidebarEverywherePrefActivity, PreferenceScreen handleScreen) {
		this.activity = paramSidebarEverywherePrefActivity;
		this.handleScreen = handleScreen;
	}

	public final boolean onPreferenceClick(final Preference preference) {
		LauncherSetting.handlePreferenceClick(preference);
		// The stored screen is used here, not the clicked preference, though the activity passes
		// the same object for both.
		LauncherSetting.setupPreferenceScreen(this.handleScreen);
		return false;
	}
}
