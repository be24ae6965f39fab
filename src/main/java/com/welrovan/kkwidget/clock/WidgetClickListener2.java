/*
 * Second click listener with the same effect: any click calls the widget's openSettings, whatever
 * view was tapped.
 */
package com.welrovan.kkwidget.clock;

import android.view.View;

final class WidgetClickListener2 implements View.OnClickListener {

    final ClockWidgetView widget;

    WidgetClickListener2(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        widget.openSettings();
    }
}
