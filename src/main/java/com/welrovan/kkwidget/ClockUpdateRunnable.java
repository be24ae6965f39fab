/*
 * Redraws the clock's four digit images from the current time, following the device's 12- or
 * 24-hour setting, and then calls onClockUpdated. Each digit picks its drawable from
 * digitDrawables by its value, 0 to 9.
 */
package com.welrovan.kkwidget;

import android.text.format.DateFormat;

import java.util.Calendar;

final class ClockUpdateRunnable implements Runnable {
        final ClockWidgetView widget;

        ClockUpdateRunnable(ClockWidgetView widget) {
                this.widget = widget;
        }

        @Override
        public final void run() {
                int minute = Calendar.getInstance().get(Calendar.MINUTE);
                int hour;
                
                boolean is24format = DateFormat.is24HourFormat(widget.getContext());
                
                if (is24format) {
                        hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                } else {
                        hour = Calendar.getInstance().get(Calendar.HOUR);
                        // Calendar.HOUR gives 0 for noon and midnight, which a 12-hour clock shows
                        // as 12.
                        if (hour == 0) {
                                hour = 12;
                        }
                }
                
                // Single-digit hours leave the tens slot empty: 9:05 shows blank, 9, 0, 5, while
                // 12:30 shows 1, 2, 3, 0.
                if (hour >= 10) {
                	widget.hourTens.setImageDrawable(widget.getResources().getDrawable(
                			ClockWidgetView.digitDrawables[hour / 10]));
                } else {
                	widget.hourTens.setImageDrawable(null);
                }
                
                widget.hourOnes.setImageDrawable(widget.getResources().getDrawable(
                		ClockWidgetView.digitDrawables[hour % 10]));
                
                widget.minuteTens.setImageDrawable(widget.getResources().getDrawable(
                		ClockWidgetView.digitDrawables[minute / 10]));
                
                widget.minuteOnes.setImageDrawable(widget.getResources().getDrawable(
                		ClockWidgetView.digitDrawables[minute % 10]));
                
                widget.onClockUpdated();
        }
}
