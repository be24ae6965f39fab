// Stand-in for an ad network service (ad services are not rebuilt): loads and serves no ads.
package com.welrovan.ad;

import android.content.Context;

public final class BatMobiAdService {

    public static void start(Context context, String config) {
    }

    public static long getLoadInterval(Context context) {
        return 0;
    }

    public static String getIconPath(String adId) {
        return null;
    }

    public static android.graphics.Bitmap downloadIcon(String url, String id, boolean refresh) {
        return null;
    }
}
