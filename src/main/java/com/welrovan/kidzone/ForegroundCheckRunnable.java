/*
 * Monitoring step that re-posts itself every 200 ms on the service's handler. Each pass closes
 * system dialogs, keeps a screen-dim wake lock held and checks the top task's package. If another
 * app is on top and the service does not trust it, the kid zone activity is launched again. If
 * this app is on top and needRestart is set, the service starts foreground again.
 */
package com.welrovan.kidzone;

import android.app.ActivityManager;
import android.content.Intent;
import android.os.PowerManager;

final class ForegroundCheckRunnable implements Runnable {
    private final KidZoneService service;
    private final PowerManager powerManager;
    ForegroundCheckRunnable(KidZoneService service, PowerManager powerManager) {
        this.service = service;
        this.powerManager = powerManager;
    }
    
    @Override
    public void run() {
        service.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
        if( !service.wakeLock.isHeld() ) {
            service.wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "kids_lock");
            service.wakeLock.acquire();
        }

        ActivityManager manager = service.activityManager;
        // getRunningTasks(1) returns only the top task, and the package of its top activity
        // decides the branch.
        String pkName = manager.getRunningTasks(1).get(0).topActivity.getPackageName();
        
        if (!pkName.equals(service.getPackageName())) {
            // 前台不是本应用且不受信任时显示锁屏
            if(!service.isTrusted(pkName)) {
                KidZoneActivity.launch(service);
            }
        } else {
            // 前台是本应用时按需重启监控
            if( service.needRestart ) {
                service.startForeground();
            }
        }
        
        service.handler.postDelayed(this, 200); // 循环监控
    }
}
