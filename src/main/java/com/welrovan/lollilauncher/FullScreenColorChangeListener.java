/*
 * Resets the sidebar background colour when the sidebar background mode changes: the value "not
 * full screen" selects the not-full-screen colour resource, and any other value selects the
 * full-screen one.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;
import android.text.TextUtils;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class FullScreenColorChangeListener implements Preference.OnPreferenceChangeListener
{

	final private LauncherSetting setting;

	FullScreenColorChangeListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}

	@Override
	public final boolean onPreferenceChange(Preference preference, Object newValue)
	{
		LauncherSetting.onPreferenceChanged(preference, newValue);
		String color_value = newValue.toString();
		// Comparing with the stored mode first means that choosing the current mode again keeps
		// the stored colour unchanged.
		if (!TextUtils.equals(color_value, SettingsPrefs.getSidebarBackgroundMode(setting)))
		{
			if (TextUtils.equals(color_value, "not full screen"))
				SettingsPrefs.setSidebarBackgroundColor(setting, setting.getResources().getColor(R.color.sidebar_background_color_not_full_screen));
			else
				SettingsPrefs.setSidebarBackgroundColor(setting, setting.getResources().getColor(R.color.sidebar_background_color_full_screen));
		}
		return true;
	}
}
