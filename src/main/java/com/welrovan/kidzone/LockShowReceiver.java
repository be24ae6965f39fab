/*
 * Broadcast receiver that shows the activity's lock view again, if there is one, and then has the
 * activity update its lock state.
 */
package com.welrovan.kidzone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class LockShowReceiver extends BroadcastReceiver {
    
    private final KidZoneActivity activity;
    
    LockShowReceiver(KidZoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // 显示解锁界面
        if(activity.lockView != null) {
            activity.lockView.setVisibility(View.VISIBLE);
        }
        
        // This runs even when there is no lock view.
        activity.updateLockState();
    }
}
