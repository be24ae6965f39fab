/*
 * Starts the kid zone time limit: it reads the configured minutes and posts a TimeUpRunnable on
 * the service handler with that delay.
 */
package com.welrovan.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

final class TimerStartReceiver extends BroadcastReceiver {

    final KidZoneService service;
    
    TimerStartReceiver(KidZoneService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // While a timer is pending, timerRunning blocks a second one. TimeUpRunnable resets it.
        if(service.timerRunning) return;
        service.timerRunning = true;
        SharedPreferences sp = arg0.getSharedPreferences(
                "Kids_Zone", Context.MODE_MULTI_PROCESS);
        // The minutes default to 30, so 30 gives a delay of 1,800,000 ms. Zero or less posts
        // nothing.
        int times = Integer.parseInt(sp.getString(
                "config_time", "30"));
        if (times > 0) {
            final Handler handler = service.handler;
            Runnable r = new TimeUpRunnable(this, handler);
            handler.postDelayed(r, times * 60000);
            String message = "begin delay " + times;
        }
    }
}
