/*
 * Reloads the app list in FreeStyleSettingActivity's preview after the chooser's draft has been
 * saved and announced, then redraws the shape.
 */
package com.welrovan.kkwidget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class SettingChangeReceiver extends BroadcastReceiver {

    final FreeStyleSettingActivity activity;

    SettingChangeReceiver(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // Matching the widget id keeps a broadcast meant for another settings screen from
            // changing this preview.
            if (TextUtils.equals(intent.getAction(), "com.welrovan.kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE")
                    && intent.getIntExtra("intent_widget_id", -1) == activity.widgetId) {
                // Reads the draft copy (flag true) written by onActivityResult. saveSettings later
                // stores this list as the committed one when OK is tapped.
                activity.selectedApps = com.welrovan.kkwidget.freestyle.util.FreeStyleConfig.getApps(activity, activity.widgetId, true);
                activity.widgetStyle.setApps(activity.selectedApps);
                activity.shapeView.updateShape();
                activity.shapeView.invalidate();
            }
        }
    }
}
