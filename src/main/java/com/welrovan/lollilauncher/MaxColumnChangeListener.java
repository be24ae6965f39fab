/*
 * Reports a max-column change and resets the linked option to "0" when the new value is 7 or more;
 * smaller values leave it unchanged.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class MaxColumnChangeListener implements Preference.OnPreferenceChangeListener
{

	final private LauncherSetting setting;

	MaxColumnChangeListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj)
	{
		LauncherSetting.onPreferenceChanged(preference, obj);
		// The value must be a numeric String, or parsing throws.
		if(Integer.parseInt((String)obj) >= 7)
		{
			SettingsPrefs.setLinkedOption(setting, "0");
		}
		return true;
	}
}
