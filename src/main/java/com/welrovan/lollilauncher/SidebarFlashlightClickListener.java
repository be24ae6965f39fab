/*
 * Lets the user choose the app for the sidebar's flashlight slot, passing the current choice
 * stored under pref_sidebar_flashlight, then refreshes the sidebar summaries.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SidebarFlashlightClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	SidebarFlashlightClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.pickSidebarApp(setting, SettingsPrefs.getSidebarApp(setting, "pref_sidebar_flashlight"), "pref_sidebar_flashlight");
		LauncherSetting.refreshSidebarSummaries(setting);
		return false;
	}
}
