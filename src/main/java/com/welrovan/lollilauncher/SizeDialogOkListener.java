/*
 * Stores the size percent chosen on a seek-bar dialog as a fraction and shows the raw progress as
 * the size preference's summary.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SizeDialogOkListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Activity activity;
    private final SeekBar seekBar;

    SizeDialogOkListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar) {
        this.setting = launcherSetting;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Example: progress 80 stores 0.8 and the summary reads 80%. Dividing by 100.0 keeps the
        // math in double; integer division would store 0 below 100.
        SettingsPrefs.setSizePercent(this.activity, (float) (this.seekBar.getProgress() / 100.0));
        this.setting.sizePreference.setSummary(new StringBuilder(String.valueOf(this.seekBar.getProgress())).append("%").toString());
    }
}
