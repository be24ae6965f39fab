package com.welrovan.lollilauncher.theme;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

/**
 * Keeps the color preference enabled only while random color is unchecked. CheckBoxPreference
 * toggles its state before calling this listener, so isChecked already gives the new value.
 */
final class RandomColorClickListener implements Preference.OnPreferenceClickListener {

	RandomColorClickListener(final ColorThemeConfigActivity activity, final Preference color) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public boolean onPreferenceClick(final Preference pref) {
		final boolean checked = ((CheckBoxPreference) pref).isChecked();

		color.setEnabled(!checked);
		// Returning true marks the click as handled by this listener.
		return true;
	}

	private final Preference color;
	final ColorThemeConfigActivity activity;


}
