/*
 * Opens the sidebar-everywhere settings screen on click without reporting the click to
 * LauncherSetting's click hook, returning false so the click stays unconsumed.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.pref.SidebarEverywherePrefActivity;

final class SidebarEverywhereClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	SidebarEverywhereClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		SidebarEverywherePrefActivity.start(setting);
		return false;
	}
}
