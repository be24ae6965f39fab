package com.welrovan.kkwidget.toolbox;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.welrovan.lollilauncher.Launcher;

/**
 * Click listener of the battery icon that opens the battery saver.
 */
final class BatteryIconClickListener implements View.OnClickListener {
    private final Context context;
	final BatteryIcon owner;
    private Runnable pending;

    BatteryIconClickListener(BatteryIcon batteryIcon, Context context) {
    	owner = batteryIcon;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Opens the battery saver after Launcher.clickDelay. The context must be an Activity,
        // because its decor view's handler is used.
        ((Activity)context).getWindow().getDecorView().getHandler().removeCallbacks(pending);
        pending = new BatterySaverRunnable(this, context);
        ((Activity)context).getWindow().getDecorView().getHandler().postDelayed(pending, Launcher.clickDelay);
    }
}
