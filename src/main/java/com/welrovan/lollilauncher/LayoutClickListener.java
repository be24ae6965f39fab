/*
 * Opens LauncherSetting's layout dialog for layoutPref on click, after reporting the click; the
 * row listener opens the same dialog for layoutRowPref.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class LayoutClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	LayoutClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.showLayoutDialog(setting, setting, setting.layoutPref);
		return false;
	}
}
