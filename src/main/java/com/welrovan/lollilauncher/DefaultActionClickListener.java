/*
 * Opens the default-action dialog on click after reporting the click to LauncherSetting's click
 * hook, returning false so the click stays unconsumed.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class DefaultActionClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	DefaultActionClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.showDefaultActionDialog(setting, setting);
		return false;
	}
}
