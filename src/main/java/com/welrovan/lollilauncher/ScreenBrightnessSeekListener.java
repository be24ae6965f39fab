/*
 * Live percent label for a brightness seek bar, using the same formula as
 * BrightnessDialogOkListener's summary so the label and the summary agree.
 */
package com.welrovan.lollilauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class ScreenBrightnessSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    private final TextView textView;

    ScreenBrightnessSeekListener(LauncherSetting launcherSetting, TextView textView) {
        this.setting = launcherSetting;
        this.textView = textView;
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Integer division rounds down: progress 64 reads 25% and progress 254 reads 99%.
     */
    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // progress runs from 0 to 255, shown as a percentage
        this.textView.setText(new StringBuilder(String.valueOf((i * 100) / 255)).append("%").toString());
    }
}
