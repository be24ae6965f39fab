package com.welrovan.lollilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

/**
 * Keeps the notification toolbar's Wi-Fi and mobile data buttons in step with the device when the
 * connection changes.
 */
final class NetworkStateReceiver extends BroadcastReceiver {
    final LauncherService service;

    NetworkStateReceiver(LauncherService service) {
        this.service = service;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        service.wifiEnabled = wifi.isWifiEnabled();
        service.mobileDataEnabled = service.isMobileDataEnabled();
        service.updateNotification();
    }
}
