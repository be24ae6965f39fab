// Stand-in for the ad service's configuration (ad services are not rebuilt): no ad config; the country
// is the device's.
package com.welrovan.ad;

import android.content.Context;

import java.util.Locale;

public final class AdConfigHelper {

    public static String getCountryCode(Context context) {
        return Locale.getDefault().getCountry().toLowerCase(Locale.US);
    }

    public static String getAdConfig(Context context) {
        return "";
    }

    public static String getSource(Context context) {
        return "";
    }

    public static void recordAdPackage(Context context, String packageName) {
    }
}
