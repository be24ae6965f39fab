/*
 * Updates dependent settings when the drawer scroll direction changes: the horizontal-only option
 * is enabled only for "Horizontal", and the summary shows that direction's orientation label.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.lollilauncher.util.DrawerOrientation;

final class ScrollDirectionChangeListener implements Preference.OnPreferenceChangeListener
{

	final private LauncherSetting setting;

	ScrollDirectionChangeListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj)
	{
		LauncherSetting.onPreferenceChanged(preference, obj);
		setting.horizontalOnlyPref.setEnabled(obj.toString().equals("Horizontal"));
		preference.setSummary(DrawerOrientation.getOrientationLabel(setting, (String) obj));
		return true;
	}
}
