/*
 * Opens the app picker preloaded with the hidden apps stored in SettingsPrefs so that set can be
 * edited, after reporting the click to LauncherSetting.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class HiddenAppsClickListener implements Preference.OnPreferenceClickListener
{

	final private LauncherSetting setting;

	HiddenAppsClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		ChoseAppsActivity.start(setting, SettingsPrefs.getHiddenApps(setting), setting.getString(R.string.select_app_to_hide));
		return false;
	}
}
