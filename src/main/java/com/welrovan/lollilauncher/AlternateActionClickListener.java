/*
 * Opens the alternate-action dialog when its preference is clicked, after reporting the click to
 * LauncherSetting's click hook, and leaves the click unconsumed so default handling still runs.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class AlternateActionClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	AlternateActionClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.showAlternateActionDialog(setting, setting);
		return false;
	}
}
