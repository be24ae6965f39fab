/*
 * Sets each hand's rotation in degrees from the current 12-hour time, then redraws the widget.
 */
package com.welrovan.kkwidget.clock;

import java.util.Calendar;

final class HandsRotateRunnable implements Runnable {

    final ClockWidgetView widget;

    HandsRotateRunnable(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        int hour = Calendar.getInstance().get(Calendar.HOUR);
        int minute = Calendar.getInstance().get(Calendar.MINUTE);
        int second = Calendar.getInstance().get(Calendar.SECOND);
        if (ClockWidgetView.noSecondHand) {
            // The hour hand moves 30 degrees per hour plus 0.5 per minute, e.g. 3:30 gives 105;
            // with a second hand, 30 s adds 0.25 to the hour hand and 3 to the minute hand.
            widget.hourView.setRotation(hour * 30.0f + minute / 2.0f);
            widget.minuteView.setRotation(minute * 6);
        } else {
            widget.hourView.setRotation(hour * 30.0f + minute / 2.0f + second / 120.0f);
            widget.minuteView.setRotation(minute * 6 + second / 10.0f);
            widget.secondView.setRotation(second * 6);
        }
        widget.invalidate();
    }
}
