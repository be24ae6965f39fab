// Stand-in for the ad packages list (ad services are not rebuilt): no advertised packages.
package com.welrovan.lollilauncher.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class AdPackageManager {

    private static AdPackageManager instance;

    public static AdPackageManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdPackageManager();
        }
        return instance;
    }

    public List<String> getAdPackages() {
        return new ArrayList<String>();
    }
}
