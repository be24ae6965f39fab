/*
 * Keeps the clock in step with the screen. On screen-on, it redraws the digits at once and resumes
 * the clock, but only while the widget's window is visible. On screen-off, it pauses the clock.
 * Other actions are ignored.
 */
package com.welrovan.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenStateReceiver extends BroadcastReceiver {
    final ClockWidgetView widget;

    ScreenStateReceiver(ClockWidgetView widget) {
        super();
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
        	
            if (widget.getWindowVisibility() == View.VISIBLE) {
            	if (widget.updateRunnable != null && widget.handler != null) {
            		widget.handler.post(widget.updateRunnable);
            	}
                
                widget.resumeClock();
            }
            
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
        	
            widget.pauseClock();
        }
    }
}
