/*
 * A Runnable that BatteryIconClickListener posts after the click delay; when run, it starts
 * BatterySaverActivity.
 */
package com.welrovan.kkwidget.toolbox;

import android.content.Context;

import com.welrovan.kkwidget.toolbox.battery.BatterySaverActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the battery saver for the battery icon.
 */
final class BatterySaverRunnable implements Runnable {
    private final Context context;
	/**
	 * Link back to the listener, through which run reaches the BatteryIcon.
	 */
	final BatteryIconClickListener listener;

    BatterySaverRunnable(BatteryIconClickListener listener, Context context) {
    	this.listener = listener;
        this.context = context;
    }

    @Override
    public final void run() {
    	Map<String, Object> localParams = new HashMap<String, Object>();
		localParams.put("type", "BSaver");
		
		Context context = this.context;
		// Starts the activity with the context stored in the BatteryIcon, reached through
		// listener.owner.
		BatterySaverActivity.start(listener.owner.context);
    }
}
