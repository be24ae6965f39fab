/*
 * Passes every touch on the view it is set on to Launcher.dispatchWidgetTouch with the owner's
 * context.
 */
package com.welrovan.kkwidget.toolbox;

import android.view.MotionEvent;
import android.view.View;

import com.welrovan.lollilauncher.Launcher;

/**
 * Forwards touches on the inflated battery layout to the launcher.
 */
final class BatteryIconTouchListener implements View.OnTouchListener {
	final BatteryIcon owner;

    BatteryIconTouchListener(BatteryIcon batteryIcon) {
    	owner = batteryIcon;
    }
    @Override
	public final boolean onTouch(View view, MotionEvent event) {
		Launcher.dispatchWidgetTouch(owner.getContext(), view, event);
		// Returning false leaves the event unconsumed, so the view's own handlers, such as its
		// click, still run.
		return false;
	}
}
