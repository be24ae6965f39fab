/*
 * On click, reports the click, records through LauncherSetting that the theme store was opened,
 * then starts the store tab activity with a null second argument.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.theme.store.KKStoreTabHostActivity;

final class StoreTabOpenListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	StoreTabOpenListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.markThemeStoreOpened(setting);
		KKStoreTabHostActivity.start(setting, null);
		return false;
	}
}
