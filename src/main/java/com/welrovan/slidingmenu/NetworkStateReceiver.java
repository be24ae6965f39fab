package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

final class NetworkStateReceiver extends BroadcastReceiver {
    final QuickSwitchContainerView owner;
    
    NetworkStateReceiver(QuickSwitchContainerView owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or action is ignored before any lookup.
        if ((intent == null) || (intent.getAction() == null))
            return;

        try {
            ConnectivityManager manager = (ConnectivityManager) owner.context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Queries the current state instead of reading intent extras. Mobile counts when
            // connected or connecting, and Wi-Fi only when connected. getNetworkInfo returns null
            // for an unsupported type; a missing mobile radio counts as not connected.
            NetworkInfo dataInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            owner.dataLayout.setSelected(dataInfo != null && dataInfo.isConnectedOrConnecting());
            owner.wifiLayout.setSelected(wifiInfo.isConnected());
        } catch (Exception e) {
        }
    }
}
