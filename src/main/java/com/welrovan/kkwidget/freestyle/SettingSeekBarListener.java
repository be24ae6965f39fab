/*
 * Turns seek bar moves on the settings screen into preview changes, using the same offsets that
 * onCreate subtracts and saveSettings adds.
 */
package com.welrovan.kkwidget.freestyle;

import android.widget.SeekBar;

import com.welrovan.lollilauncher.R;

final class SettingSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final FreeStyleSettingActivity activity;

    SettingSeekBarListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.application_count:
                // Each step adds (max - min) / steps apps. With min 3, max 12 and 3 steps,
                // progress 2 gives 3 + 2 * 3 = 9.
                int leverValue = (activity.widgetStyle.getMaxCount() - activity.widgetStyle.getMinCount()) / activity.widgetStyle.getSteps();
                activity.widgetStyle.setAppCount((progress * leverValue) + activity.widgetStyle.getMinCount());
                activity.shapeView.updateShape();
                activity.shapeView.invalidate();
                break;
            case R.id.widget_size:
                // Progress 0..70 maps to scale 0.30..1.00, so progress 45 gives 0.75.
                activity.scale = (float) (progress + 30) / 100;
                activity.updateShapeLayout();
                activity.shapeView.invalidate();
                break;
            case R.id.column_size:
                // Progress 0..2 becomes grid level 2..4. Rows below follow the same rule.
                activity.setWidthLevel(progress + 2);
                break;
            case R.id.row_size:
                activity.setHeightLevel(progress + 2);
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
