/*
 * Opens the reset dialog on click after reporting the click to LauncherSetting's click hook,
 * returning false so the click stays unconsumed.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class ResetActionClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	ResetActionClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.showResetDialog(setting, setting);
		return false;
	}
}
