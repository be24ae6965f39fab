/*
 * Handler that the clock settings activity uses to post delayed click work; messages go to the
 * base Handler.
 */
package com.welrovan.kkwidget.clock;

import android.os.Handler;
import android.os.Message;

final class ActivityHandler extends Handler {

    final ClockSettingActivity activity;

    ActivityHandler(ClockSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
