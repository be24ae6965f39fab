/*
 * Shows the battery "level" extra as a percent in the tools container's title and stores it in the
 * container's index field, skipping both while no title view exists.
 */
package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BatteryLevelReceiver extends BroadcastReceiver {
    final KKtoolsContainerView view;

    BatteryLevelReceiver(KKtoolsContainerView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(this.view.titleView != null) {
            this.view.index = intent.getIntExtra("level", 0);
            this.view.titleView.setText(this.view.index + "%");
        }

    }
}
