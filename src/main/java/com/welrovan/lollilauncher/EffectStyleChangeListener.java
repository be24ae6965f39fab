/*
 * Keeps the circle-effect checkbox and the effect colour in step with the chosen effect style:
 * Circle and CircleSpeedy check the box and apply black, while any other style clears it and
 * applies white.
 */
package com.welrovan.lollilauncher;

import android.preference.Preference;
import android.text.TextUtils;

final class EffectStyleChangeListener implements Preference.OnPreferenceChangeListener
{

	final private LauncherSetting setting;

	EffectStyleChangeListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	
	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj)
	{
		LauncherSetting.onPreferenceChanged(preference, obj);
		boolean _val = TextUtils.equals((CharSequence) obj, "Circle") || TextUtils.equals((CharSequence) obj, "CircleSpeedy");
		if (setting.circleEffectPref != null)
		{
			setting.circleEffectPref.setChecked(_val);
		}

		if (setting.effectColorPref != null)
		{
			setting.effectColorPref.applyColor(_val ? setting.getResources().getColor(android.R.color.black) : setting.getResources().getColor(android.R.color.white));
		}
		// Returning true lets the chosen style be stored.
		return true;
	}
}
