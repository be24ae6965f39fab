// Stand-in for an ad network service (ad services are not rebuilt): never enabled, serves no ads.
package com.welrovan.ad;

import android.content.Context;

public final class DynBatMobiAdService {

    public static boolean isEnabled(Context context) {
        return false;
    }

    public static void start(Context context, String config) {
    }
}
