/*
 * Stores the dim amount chosen on a seek-bar dialog and shows it as the dim preference's summary.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class DimDialogOkListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Activity activity;
    private final SeekBar seekBar;

    DimDialogOkListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar) {
        this.setting = launcherSetting;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Progress is a whole percent turned into a fraction: 35 stores 0.35 and the summary reads
        // 35%. Dividing by 100.0 keeps the math in double; integer division would store 0 below
        // 100.
        SettingsPrefs.setDimAmount(this.activity, (float) (this.seekBar.getProgress() / 100.0));
        this.setting.dimPreference.setSummary(new StringBuilder(String.valueOf(this.seekBar.getProgress())).append("%").toString());
    }
}
