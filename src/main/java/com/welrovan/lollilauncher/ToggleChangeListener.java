/*
 * Turns the toggle feature on or off when its switch changes. The toggle change is always reported
 * to LauncherSetting, but the feature is switched only when the new value differs from
 * togglePref's current checked state.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class ToggleChangeListener implements Preference.OnPreferenceChangeListener
{

	final private LauncherSetting setting;

	ToggleChangeListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		LauncherSetting.onPreferenceChanged(preference, newValue);
		LauncherSetting.onToggleChanged(setting);
		if ((Boolean) newValue)
		{
			if (!setting.togglePref.isChecked())
			{
				// The click hook also runs, but only on a real state change.
				LauncherSetting.onPreferenceClicked(preference);
				LauncherSetting.turnOnToggle(setting);
			}
		}
		else if (setting.togglePref.isChecked())
		{
			LauncherSetting.onPreferenceClicked(preference);
			LauncherSetting.turnOffToggle(setting);
		}
		return true;
	}
}
