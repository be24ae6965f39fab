/*
 * Confirm button of the icon scale dialog: it turns the seek bar position into a fraction, stores
 * it under the icon scale key and shows the new percentage in the preference summary.
 */
package com.welrovan.lollilauncher.theme;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.widget.SeekBar;

final class IconScaleConfirmListener implements DialogInterface.OnClickListener {

	IconScaleConfirmListener(final IconScaleClickListener owner, final SharedPreferences sp,
			final SeekBar seekbar, final Preference p) {
		this.owner = owner;
		this.sp = sp;
		this.seekbar = seekbar;
		this.p = p;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// progress / 2 is integer division, so progress 31 gives 15 + 60 = 75 and stores 0.75; odd
		// and even neighbors give the same percentage.
		sp.edit().putFloat("pref_color_app_icon_scale",
				(float) ((seekbar.getProgress() / 2 + 60) / 100.0)).commit();
		p.setSummary((seekbar.getProgress() / 2 + 60) + "%");
	}

	private final SharedPreferences sp;
	private final SeekBar seekbar;
	private final Preference p;
	final IconScaleClickListener owner;


}
