/*
 * Refreshes both locker lists of LockerThemeTabActivity when a package broadcast names a locker
 * theme package; while the themeAction check passes, any package broadcast triggers the refresh.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.lollilauncher.util.AppUtils;

final class LockerPackageReceiver extends BroadcastReceiver {
    final LockerThemeTabActivity activity;
    LockerPackageReceiver(LockerThemeTabActivity lockerthemetabactivity) {
        activity = lockerthemetabactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // getDataString must not be null here, as holds for package broadcasts that carry a
        // package: URI.
        if(intent.getDataString().startsWith("package:com.welrovan.locker.theme") || AppUtils.isAppInstalled(context, LockerThemeTabActivity.themeAction)) {
            activity.onlineView.refresh();
            activity.installedView.refresh();
        }
    }
}
