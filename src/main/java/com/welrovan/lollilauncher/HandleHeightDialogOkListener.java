/*
 * Saves the handle height picked on a seek-bar dialog and mirrors it in the handle height
 * preference summary, using the same offset as HandleHeightSeekListener's live label.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class HandleHeightDialogOkListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;
    private final Activity activity;
    private final SeekBar seekBar;

    HandleHeightDialogOkListener(LauncherSetting launcherSetting, Activity activity, SeekBar seekBar) {
        this.setting = launcherSetting;
        this.activity = activity;
        this.seekBar = seekBar;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The 50 offset puts progress 0 at 50%: progress 70 stores 1.2 and the summary reads 120%.
        SettingsPrefs.setHandleHeight(this.activity, (float) ((this.seekBar.getProgress() + 50) / 100.0));
        this.setting.handleHeightPreference.setSummary(new StringBuilder(String.valueOf(this.seekBar.getProgress() + 50)).append("%").toString());
    }
}
