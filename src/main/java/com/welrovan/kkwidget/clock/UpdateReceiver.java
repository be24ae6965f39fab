/*
 * Any broadcast it receives makes the widget reload its theme through refreshTheme; the intent's
 * action and extras are not read.
 */
package com.welrovan.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class UpdateReceiver extends BroadcastReceiver {

    final ClockWidgetView widget;

    UpdateReceiver(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        widget.refreshTheme();
    }
}
