package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast this receiver gets, whatever its action, makes the tools container send an update
 * message.
 */
final class KKtoolsReceiver extends BroadcastReceiver {
    final KKtoolsContainerView view;

    KKtoolsReceiver(KKtoolsContainerView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.view.sendUpdateMessage();
    }
}
