/*
 * Broadcast receiver that stops the service's periodic check by removing its pending check
 * runnable from the service handler.
 */
package com.welrovan.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class StopCheckReceiver extends BroadcastReceiver{
    
    private final KidZoneService service;
    
    StopCheckReceiver(KidZoneService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        service.handler.removeCallbacks(service.checkRunnable); // 停止定时检测
    }
}
