/*
 * Click listener that calls the widget's openSettings for any clicked view, whichever view it is.
 */
package com.welrovan.kkwidget.clock;

import android.view.View;

final class WidgetClickListener implements View.OnClickListener {

    final ClockWidgetView widget;

    WidgetClickListener(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View v) {
        widget.openSettings();
    }
}
