/*
 * Saves the brightness chosen in a seek-bar dialog when its button is pressed, then refreshes the
 * brightness preference summary on the settings screen.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class BrightnessDialogOkListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Activity activity;
    private final SeekBar seekBar;

    BrightnessDialogOkListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar) {
        this.setting = launcherSetting;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // the stored value is the inverse of the slider position
        SettingsPrefs.setBrightness(this.activity, 255 - this.seekBar.getProgress());
        // The summary shows the slider position, not the stored value, scaled by integer division:
        // progress 128 stores 127 and reads 50%.
        this.setting.brightnessPreference.setSummary(new StringBuilder(String.valueOf((this.seekBar.getProgress() * 100) / 255)).append("%").toString());
    }
}
