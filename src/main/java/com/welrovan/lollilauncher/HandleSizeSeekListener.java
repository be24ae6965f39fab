/*
 * Live percent label for the handle size seek bar; it adds 50 to progress so the text matches what
 * HandleSizeDialogOkListener stores on OK.
 */
package com.welrovan.lollilauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class HandleSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    final LauncherSetting setting;
    private final TextView textView;

    HandleSizeSeekListener(LauncherSetting launcherSetting, TextView textView) {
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
        // Progress 0 reads 50% and progress 60 reads 110%; nothing is saved here.
        this.textView.setText(new StringBuilder(String.valueOf(i + 50)).append("%").toString());
    }
}
