package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.SeekBar;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class ScaleSeekBarDialogListener implements DialogInterface.OnClickListener {
    private final Activity activity;
    private final SeekBar seekBar;

    final LauncherSetting setting;

    ScaleSeekBarDialogListener(LauncherSetting pLauncherSetting,
                               Activity pActivity,
                               SeekBar pSeekBar) {
        setting = pLauncherSetting;
        activity = pActivity;
        seekBar = pSeekBar;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        // The progress is divided by 100 as a double and then narrowed to float. For example,
        // progress 85 stores 0.85.
        SettingsPrefs.setScale(activity, (float) (seekBar.getProgress() / 100D));
        // The summary uses the raw progress, so progress 85 shows "85%".
        setting.scalePreference.setSummary(
                (new StringBuilder()).append(seekBar.getProgress()).append("%").toString());
    }
}
