/*
 * Forwards a tap on either style view to FreeStyleSettingActivity.startSettingForResult, passing
 * the activity's widget id and the tapped view's id, which selects the style.
 */
package com.welrovan.kkwidget.freestyle;

import android.view.View;

final class SelectStyleClickListener implements View.OnClickListener {

    final FreeStyleSelectStyleActivity activity;

    SelectStyleClickListener(FreeStyleSelectStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FreeStyleSettingActivity.startSettingForResult(activity, activity.widgetId, v.getId());
    }
}
