/*
 * On any broadcast it is registered for, posts the clock's update runnable to the widget's
 * handler, so the digits are redrawn there rather than inside onReceive.
 */
package com.welrovan.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ClockUpdateReceiver extends BroadcastReceiver {
        final ClockWidgetView widget;

        ClockUpdateReceiver(ClockWidgetView widget) {
                super();
                this.widget = widget;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
                widget.handler.post(widget.updateRunnable);
        }
}
