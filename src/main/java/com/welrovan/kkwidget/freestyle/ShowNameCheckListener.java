/*
 * Stores the show-name toggle on the activity, where saveSettings reads it, and pushes it into the
 * style so the preview redraws at once.
 */
package com.welrovan.kkwidget.freestyle;

import android.widget.CompoundButton;

final class ShowNameCheckListener implements CompoundButton.OnCheckedChangeListener {

    final FreeStyleSettingActivity activity;

    ShowNameCheckListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showAppName = isChecked;
        activity.widgetStyle.setShowAppName(activity.showAppName);
        activity.shapeView.updateShape();
        activity.shapeView.invalidate();
    }
}
