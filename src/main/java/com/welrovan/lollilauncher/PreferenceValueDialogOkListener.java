/*
 * Saves one of three scale settings from a shared seek-bar dialog and updates the preference that
 * opened it. The preference passed at construction decides which scale is written.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.preference.Preference;
import android.widget.SeekBar;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class PreferenceValueDialogOkListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Preference preference;
    private final Activity activity;
    private final SeekBar seekBar;

    PreferenceValueDialogOkListener(LauncherSetting launcherSetting, Preference preference, Activity activity, SeekBar seekBar) {
        this.setting = launcherSetting;
        this.preference = preference;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // An identity comparison with the settings screen's fields picks the setter. A preference
        // that matches none of the three stores nothing, though its summary is still updated.
        if (this.preference == this.setting.firstScalePreference) {
            SettingsPrefs.setFirstScale(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0));
        } else if (this.preference == this.setting.secondScalePreference) {
            SettingsPrefs.setSecondScale(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0));
        } else if (this.preference == this.setting.thirdScalePreference) {
            SettingsPrefs.setThirdScale(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0));
        }
        // Uses the same 50 offset as the stored value: progress 25 saves 0.75 and shows 75%.
        this.preference.setSummary(new StringBuilder(String.valueOf(this.seekBar.getProgress() + 50)).append("%").toString());
    }
}
