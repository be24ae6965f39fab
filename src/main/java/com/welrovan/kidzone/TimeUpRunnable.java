/*
 * Runs when the time limit ends. It cuts the service's allowed packages down to this app's own
 * package, broadcasts ACTION_TIMES_UP, and clears the timer flag so a new timer can start.
 */
package com.welrovan.kidzone;

import android.content.Intent;
import android.os.Handler;

final class TimeUpRunnable implements Runnable {
    private final TimerStartReceiver owner;
    private final Handler handler;
    TimeUpRunnable(TimerStartReceiver owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        owner.service.allowedPackages.clear();
        owner.service.allowedPackages.add(owner.service.getPackageName());
        owner.service.sendBroadcast(new Intent("com.welrovan.kidszone.ACTION_TIMES_UP"));

        // Removes any further pending posts of this runnable.
        handler.removeCallbacks(this);
        owner.service.timerRunning = false;
        String message = "handler time up"
                + owner.service.allowedPackages.size();
    }
}
