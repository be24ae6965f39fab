/*
 * Turns each battery broadcast into a whole percentage and a status code, and passes both to the
 * owning BatteryIcon.
 */
package com.welrovan.kkwidget.toolbox;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hands each battery change to the battery icon as a percentage and a status.
 */
final class BatteryChangedReceiver extends BroadcastReceiver {

    final BatteryIcon owner;

    BatteryChangedReceiver(BatteryIcon owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The level is multiplied by 100 before the integer division, so level 45 of scale 50
        // gives 90. A missing or non-positive scale falls back to 100.
        owner.updateLevel(intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100),
                intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN));
    }
}
