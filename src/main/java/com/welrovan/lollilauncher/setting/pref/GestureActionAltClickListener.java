/*
 * Click handler for the two-finger-down gesture entry, with the same steps as
 * GestureActionClickListener: it hands the clicked preference to
 * LauncherSetting.handlePreferenceClick and then opens the action picker for it.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;

final class GestureActionAltClickListener implements
		Preference.OnPreferenceClickListener {
	final GestureAndButtonsPrefActivity activity;

	GestureActionAltClickListener(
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
