/*
 * Works in the opposite direction to the style change listener: a click on the circle-effect
 * checkbox sets the effect style to Circle or Zoom and the colour to black or white, according to
 * the box's checked state.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;

final class EffectStyleClickListener implements Preference.OnPreferenceClickListener
{

	final private LauncherSetting setting;

	EffectStyleClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		if (setting.effectStylePref != null)
		{
			// circleEffectPref is read without a null check, so it must exist whenever either
			// target preference does.
			setting.effectStylePref.applyStyle(setting.circleEffectPref.isChecked() ? "Circle" : "Zoom");
		}

		if (setting.effectColorPref != null)
		{
			setting.effectColorPref.applyColor(setting.circleEffectPref.isChecked() ? setting.getResources().getColor(android.R.color.black) : setting.getResources().getColor(android.R.color.white));
		}
		return false;
	}
}
