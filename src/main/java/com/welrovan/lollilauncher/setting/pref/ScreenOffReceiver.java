package com.welrovan.lollilauncher.setting.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the drawer sorting screen when the screen goes off while it is open.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final DrawerSortingPrefActivity activity;

    ScreenOffReceiver(DrawerSortingPrefActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && activity.created) {
            activity.finish();
        }
    }
}
