/*
 * Opens the sidebar-in-launcher settings screen on click without reporting the click to
 * LauncherSetting's click hook, returning false so the click stays unconsumed.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.pref.SidebarInLauncherPrefActivity;

final class SidebarInLauncherClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	SidebarInLauncherClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		SidebarInLauncherPrefActivity.start(setting);
		return false;
	}
}
