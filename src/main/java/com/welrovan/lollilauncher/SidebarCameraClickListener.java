/*
 * Lets the user choose the app for the sidebar's camera slot, passing the current choice stored
 * under pref_sidebar_camera, then refreshes the sidebar summaries.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SidebarCameraClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	SidebarCameraClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.pickSidebarApp(setting, SettingsPrefs.getSidebarApp(setting, "pref_sidebar_camera"), "pref_sidebar_camera");
		LauncherSetting.refreshSidebarSummaries(setting);
		return false;
	}
}
