package com.welrovan.kkwidget.toolbox;

import android.view.MotionEvent;
import android.view.View;

import com.welrovan.lollilauncher.Launcher;

/**
 * Forwards touches on the battery view to the launcher, using the inflated layout when present.
 */
final class BatteryIconChildTouchListener implements View.OnTouchListener {
    private final View anchor;
	final BatteryIcon owner;

    BatteryIconChildTouchListener(BatteryIcon batteryIcon, View baseAnchor) {
    	owner = batteryIcon;
        anchor = baseAnchor;
    }
    @Override
	public final boolean onTouch(View view, MotionEvent event) {
		// When the inflated layout exists, the event is reported against that layout instead of
		// the view that was touched.
		if (anchor == null) {
			Launcher.dispatchWidgetTouch(owner.getContext(), view, event);
		} else {
			Launcher.dispatchWidgetTouch(owner.getContext(), anchor, event);
		}
		
		return false;
	}
}
