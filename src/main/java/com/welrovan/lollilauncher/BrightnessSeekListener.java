package com.welrovan.lollilauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class BrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    private final TextView textView;

    BrightnessSeekListener(LauncherSetting launcherSetting, TextView textView) {
        this.setting = launcherSetting;
        this.textView = textView;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Shows the raw progress as a percent, with no offset or scaling, so progress 60 reads
        // "60%". Only the label changes.
        this.textView.setText(new StringBuilder(String.valueOf(i)).append("%").toString());
    }
}
