/*
 * While the activity's running flag is set, waits three seconds and then broadcasts
 * ACTION_UPDATE_PICKS_TOP_ITEM to the activity's registered receiver.
 */
package com.welrovan.kkwidget;

import android.content.Intent;

final class TopItemRefreshThread extends Thread {

    final PicksShowAllActivity activity;

    TopItemRefreshThread(PicksShowAllActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.running) {
            try {
                // An interrupted sleep is swallowed, so one more broadcast goes out before running
                // is checked again.
                Thread.sleep(3000);
            } catch (Exception e) {
            }
            Intent intent = new Intent(PicksShowAllActivity.ACTION_UPDATE_PICKS_TOP_ITEM);
            activity.sendBroadcast(intent);
        }
    }

}
