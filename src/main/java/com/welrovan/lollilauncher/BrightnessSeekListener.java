/*
 * Live label updater for a 0 to 255 seek bar, turning each progress change into a percent string
 * in the given text view; integer division rounds down, so 128 reads 50%.
 */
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

    /**
     * Touch start and stop need no handling, because the label follows every progress change.
     */
    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // Shows the progress (0 to 255) scaled to a percent, so progress 255 reads
        // "100%". Only the label changes.
        this.textView.setText(new StringBuilder(String.valueOf((i * 100) / 255)).append("%").toString());
    }
}
