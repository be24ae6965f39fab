/*
 * Live label for an opacity seek bar, printing the raw progress as a percent in the given text
 * view.
 */
package com.welrovan.lollilauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    private final TextView textView;

    OpacitySeekListener(LauncherSetting launcherSetting, TextView textView) {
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
        // There is no offset or scaling, so progress 40 reads 40%; the value is not stored here.
        this.textView.setText(new StringBuilder(String.valueOf(i)).append("%").toString());
    }
}
