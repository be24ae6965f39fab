/*
 * Opens the clear-cache dialog on click after reporting the click to LauncherSetting's click hook,
 * returning false so the click stays unconsumed.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class ClearCacheClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	ClearCacheClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.showClearCacheDialog(setting, setting);
		return false;
	}
}
