/*
 * Click handler for the two-finger-up gesture entry: it hands the clicked preference to
 * LauncherSetting.handlePreferenceClick and then opens the action picker for it.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;

final class GestureActionClickListener implements
		Preference.OnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	GestureActionClickListener(
			GestureAndButtonsPrefActivity paramGestureAndButtonsPrefActivity) {
		this.activity = paramGestureAndButtonsPrefActivity;
	}

	public final boolean onPreferenceClick(final Preference preference) {
		LauncherSetting.handlePreferenceClick(preference);
		LauncherSetting.openGestureActionPicker(activity, preference);
		// Returning false leaves the click unconsumed, so the framework carries on with its own
		// click handling.
		return false;
	}
}
