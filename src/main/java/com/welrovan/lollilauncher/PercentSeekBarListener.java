package com.welrovan.lollilauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class PercentSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final TextView label;
    final LauncherSetting setting;

    PercentSeekBarListener(LauncherSetting pLauncherSetting, TextView pLabel) {
        setting = pLauncherSetting;
        label = pLabel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // The label shows the progress as is. For example, progress 75 shows "75%", unlike the
        // offset listener, which adds 50.
        label.setText((new StringBuilder()).append(i).append("%").toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
