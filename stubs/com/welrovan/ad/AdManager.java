// Stand-in for the ad service's manager (ad services are not rebuilt): serves no ads.
package com.welrovan.ad;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AdManager {

    /** No ad network is asked; only the "auto" mode exists here. */
    public static String getLoadMode(Context context) {
        return "auto";
    }

    public static String getClickMode(Context context) {
        return "auto";
    }

    public static String getAdMode(Context context) {
        return "auto";
    }

    public static ArrayList toAdApps(List ads) {
        return new ArrayList();
    }
}
