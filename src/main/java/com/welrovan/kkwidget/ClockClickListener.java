/*
 * Launches the clock widget's clickIntent on a tap; with no intent set, nothing happens.
 */
package com.welrovan.kkwidget;

import android.view.View;

final class ClockClickListener implements View.OnClickListener {
        final ClockWidgetView widget;

        ClockClickListener(ClockWidgetView widget) {
                this.widget = widget;
        }

        @Override
        public final void onClick(View v) {
                if (widget.clickIntent != null) {
                        try {
                        	// Any launch failure, such as no activity for the intent, is
                        	// swallowed, so the tap just does nothing.
                        	widget.getContext().startActivity(widget.clickIntent);
                        } catch (Exception e) {
                        }
                }
        }
}
