/*
 * Ties the widget's time updates to the screen state. When the screen turns on while the widget's
 * window is visible, the hands are redrawn at once and the visibility thread starts. When the
 * screen turns off, that thread stops.
 */
package com.welrovan.kkwidget.clock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final ClockWidgetView widget;

    ScreenStateReceiver(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            if (widget.getWindowVisibility() == View.VISIBLE) {
                if (widget.handsRotateRunnable != null && widget.handler != null) {
                    widget.handler.post(widget.handsRotateRunnable);
                }
                widget.startVisibilityThread();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            widget.stopVisibilityThread();
        }
    }
}
