/*
 * Opens LauncherSetting's layout dialog for layoutRowPref on click, after reporting the click; the
 * other layout listener passes layoutPref instead.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class LayoutRowClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	LayoutRowClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.showLayoutDialog(setting, setting, setting.layoutRowPref);
		return false;
	}
}
