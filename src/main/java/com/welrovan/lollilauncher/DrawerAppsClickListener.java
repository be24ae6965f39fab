/*
 * Opens the app picker for building a drawer folder, but only when the pro key package is present;
 * otherwise it shows the pro dialog instead.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.util.AppUtils;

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
		// A drawer folder needs the pro key, as the drawer menu's "Create folder" does.
		if (!AppUtils.isKeyPackageInstalled(setting, LauncherSetting.PRO_KEY_PACKAGE, LauncherSetting.PRO_KEY)) {
			AppUtils.showProDialog(setting);
			// The picker is not opened in this case.
			return false;
		}
		// The picker starts with an empty selection; its result returns to LauncherSetting with
		// request code 34.
		ChoseAppsActivity.startForResult(setting, new ArrayList<>(), setting.getString(R.string.select_drawer_folder_apps_title),
			34);
		return false;
	}
}
