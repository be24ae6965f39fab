/*
 * Opens the app-order dialog on click after reporting the click to LauncherSetting, returning
 * false so the click stays unconsumed.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class AppOrderClickListener implements Preference.OnPreferenceClickListener
{

	final private LauncherSetting setting;

	AppOrderClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.showAppOrderDialog(setting, setting);
		return false;
	}
}
