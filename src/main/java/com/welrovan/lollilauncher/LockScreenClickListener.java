/*
 * Opens the lock-screen dialog on click after reporting the click to LauncherSetting's click hook,
 * returning false so the click stays unconsumed.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class LockScreenClickListener implements Preference.OnPreferenceClickListener
{

	private final LauncherSetting setting;

	LockScreenClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		LauncherSetting.showLockScreenDialog(setting, setting);
		return false;
	}
}
