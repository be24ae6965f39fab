package com.welrovan.lollilauncher;

import android.widget.SeekBar;
import android.widget.TextView;

final class OffsetSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    private final TextView label;
    final LauncherSetting setting;

    OffsetSeekBarListener(LauncherSetting pLauncherSetting, TextView pLabel) {
        setting = pLauncherSetting;
        label = pLabel;
    }

    @Override
    public final void onProgressChanged(SeekBar seekbar, int i, boolean flag) {
        // The label shows the progress plus 50. For example, progress 0 shows "50%" and progress
        // 30 shows "80%".
        label.setText((new StringBuilder()).append(i + 50).append("%").toString());
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekbar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekbar) {
    }
}
