/*
 * Opens a dialog with a seek bar for the color theme icon scale. The dialog reads the current
 * scale from the default preferences and maps it to a bar position. IconScaleSeekListener updates
 * the percentage text while the bar moves, and IconScaleConfirmListener stores the value and
 * updates the preference summary on confirm.
 */
package com.welrovan.lollilauncher.theme;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

final class IconScaleClickListener implements Preference.OnPreferenceClickListener {

	IconScaleClickListener(final ColorThemeConfigActivity activity, final Preference pref) {
		this.activity = activity;
		p = pref;
	}

	@Override
	public boolean onPreferenceClick(final Preference arg0) {
		final ColorThemeConfigActivity a = activity;
		final AlertDialog.Builder builder = new AlertDialog.Builder(a);
		final View v = a.getLayoutInflater().inflate(R.layout.preference_seekbar_drawericonsize, null);
		final SeekBar seekbar = (SeekBar) v.findViewById(R.id.drawerIconSizeseekBar);
		final TextView textView = (TextView) v.findViewById(R.id.drawerIconSizetextView);
		final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(activity);
		// The stored fraction becomes a whole percentage, for example 0.85 gives 85, with the same
		// 0.85 default that ColorThemeConfigActivity uses.
		final int value = (int) (sp.getFloat("pref_color_app_icon_scale", 0.85f) * 100);

		textView.setText(value + "%");
		// Each percent is two bar steps above a base of 60, so 85% maps to progress (85 - 60) * 2
		// = 50; the listeners reverse this with progress / 2 + 60.
		seekbar.setProgress((value - 60) * 2);
		seekbar.setOnSeekBarChangeListener(new IconScaleSeekListener(this, textView));

		// Cancel has no listener, so dismissing the dialog that way leaves the stored scale
		// untouched.
		builder.setTitle(R.string.pref_icon_scale_title).setView(v)
				.setPositiveButton(R.string.confirm, new IconScaleConfirmListener(this, sp, seekbar, p))
				.setNegativeButton(R.string.cancel, null).create();
		builder.show();

		return true;
	}

	private final ColorThemeConfigActivity activity;
	private final Preference p;

}
