package com.welrovan.lollilauncher;

import android.preference.Preference;

import java.util.ArrayList;

final class DrawerAppsClickListener implements Preference.OnPreferenceClickListener
{

	final private LauncherSetting setting;

	DrawerAppsClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		// Starts with an empty selection; the chosen apps return to LauncherSetting with request
		// code 34.
		ChoseAppsActivity.startForResult(setting, new ArrayList<>(), setting.getString(R.string.select_drawer_folder_apps_title),
			34);
		return false;
	}
}
