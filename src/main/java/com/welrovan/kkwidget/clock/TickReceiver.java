/*
 * On each broadcast it receives, it posts the hand update to the widget's handler, so the hands
 * are set on the handler's thread.
 */
package com.welrovan.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TickReceiver extends BroadcastReceiver {

    final ClockWidgetView widget;

    TickReceiver(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        widget.handler.post(widget.handsRotateRunnable);
    }
}
