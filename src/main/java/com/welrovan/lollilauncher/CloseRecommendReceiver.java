/*
 * Receiver owned by the install-notify service that closes the current recommendation when the
 * close-recommend action arrives.
 */
package com.welrovan.lollilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class CloseRecommendReceiver extends BroadcastReceiver {
    final NewInstallNotifyService service;

    CloseRecommendReceiver(NewInstallNotifyService newInstallNotifyService) {
        service = newInstallNotifyService;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The constant string is the receiver of equals, so a null action gives false, and any
        // other action is ignored.
        if ("com.welrovan.lollilauncher.ACTION_CLOSE_NEW_RECOMMEND".equals(intent.getAction())) {
            NewInstallNotifyService.closeRecommend(service);
        }
    }
}
