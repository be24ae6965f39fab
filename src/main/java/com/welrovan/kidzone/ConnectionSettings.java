/*
 * Static helpers for the kid zone's network state: some read flags saved in the "Kids_Zone"
 * preferences, others switch Wi-Fi, mobile data and airplane mode on the device. Mobile data is
 * read and set by reflection on ConnectivityManager's getMobileDataEnabled and
 * setMobileDataEnabled, and both helpers give up below API 9. The airplane state is saved only
 * below API 17.
 */
package com.welrovan.kidzone;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;

import java.lang.reflect.Method;

/**
 * 设置Connection相关操作帮助类
 */
public final class ConnectionSettings {

    /**
     * Reads the saved Wi-Fi flag, not the radio's state. Mode 0x4 is Context.MODE_MULTI_PROCESS,
     * and a missing key gives true.
     */
    public static boolean isWifiEnabled(Context context) {
        SharedPreferences test = context.getSharedPreferences("Kids_Zone", 0x4);
        boolean isEnabled = test.getBoolean("key_wifi_is_enable", true);
        return isEnabled;
    }

    public static void setWifiEnabled2(Context context, boolean isEnabled) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(isEnabled);
    }

    /**
     * Below API 9 this returns false without asking. Any reflection failure, such as a missing
     * method, is printed and leaves the result false.
     */
    public static boolean isMobileDataEnabled(Context context) {
        if (Build.VERSION.SDK_INT < 9) {
            return false;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean ret = false;
        try {
            Class<?> connectivityClass = connectivity.getClass();
            Method getMobileDataEnabledMethod = connectivityClass.getMethod("getMobileDataEnabled");
            ret = (Boolean) getMobileDataEnabledMethod.invoke(connectivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Failures are printed and swallowed, so the caller cannot tell whether mobile data was
     * switched.
     */
    public static void setMobileDataEnabled(Context context, boolean enabled) {
        if (Build.VERSION.SDK_INT < 9) {
            return;
        }
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class<?> connectivityClass = connectivity.getClass();
            Method setMobileDataEnabledMethod = connectivityClass
                    .getMethod("setMobileDataEnabled", Boolean.TYPE);
            setMobileDataEnabledMethod.invoke(connectivity, enabled);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saved GPRS flag, which is false when absent.
     */
    public static boolean isGprsEnabled(Context context) {
        SharedPreferences test = context.getSharedPreferences("Kids_Zone", 0x4);
        boolean isEnabled = test.getBoolean("key_gprs_is_enable", false);
        return isEnabled;
    }

    /**
     * Only below API 17 (JELLY_BEAN_MR1) is the system airplane setting copied to
     * key_airplane_is_enable. "1" means on, and any other value means off.
     */
    public static void saveAirplaneState(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            String operator = Settings.System.getString(
                    context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON);
            boolean isAirPlaneModeOn = operator.equals("1");
            SharedPreferences sp = context.getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
            sp.edit().putBoolean("key_airplane_is_enable", isAirPlaneModeOn).commit();
        }
    }

    /**
     * Writes "1" or "0" to the system airplane setting, then broadcasts
     * ACTION_AIRPLANE_MODE_CHANGED. An exception from sending is ignored.
     */
    public static void setAirplaneMode(Context context, boolean isEnabled) {
        Settings.System.putString(context.getContentResolver(),
                Settings.System.AIRPLANE_MODE_ON, isEnabled ? "1" : "0");
        Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        try {
            context.sendBroadcast(intent);
        } catch (Exception e) {
        }
    }
}
