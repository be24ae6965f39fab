package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Shows the torch state on the popular apps row's light icon whenever it changes.
 */
final class LightChangeReceiver extends BroadcastReceiver {
    final PopularAppsContainerView view;

    LightChangeReceiver(PopularAppsContainerView view) {
        this.view = view;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        view.setLightSelected(PopularAppsContainerView.flashOn);
    }
}
