package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast this receiver gets (ACTION_KKTOOL_RESET: the chosen tools or their state changed),
 * whatever its action, makes the tools container reload its items from the settings.
 */
final class KKtoolsReceiver extends BroadcastReceiver {
    final KKtoolsContainerView view;

    KKtoolsReceiver(KKtoolsContainerView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        KKtoolsContainerView.refreshItems(this.view);
    }
}
