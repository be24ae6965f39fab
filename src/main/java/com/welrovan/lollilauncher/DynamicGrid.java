/*
 * Builds the launcher's device profile by passing four reference profiles and this screen's size
 * to DeviceProfile. It builds the profile on the first call and returns that same object
 * afterwards.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.ArrayList;

/**
 * The launcher's grid manager: the device profile of this screen, worked out from a few reference
 * screens, and made once.
 */
class DynamicGrid {

    private final Context context;
    private DeviceProfile profile;

    DynamicGrid(Context context) {
        this.context = context;
    }

    DeviceProfile getDeviceProfile() {
        // Built lazily; display changes after the first call do not affect the cached profile.
        if (profile == null) {
            ArrayList<DeviceProfile> references = new ArrayList<DeviceProfile>();
            references.add(new DeviceProfile("Small phone", 255, 300, 4, 4, 48, 13, 5, 56));
            references.add(new DeviceProfile("Phone", 359, 567, 4, 4, 52, 13, 5, 60));
            references.add(new DeviceProfile("Large phone", 406, 694, 5, 5, 56, 14, 5, 64));
            references.add(new DeviceProfile("Tablet", 575, 904, 5, 6, 60, 14, 7, 72));
            Resources res = context.getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            // Passes the size both in dp and in pixels, plus the shorter and longer sides; for
            // example, 1080 px wide at density 3.0 is 360 dp.
            profile = new DeviceProfile(context, references, width / dm.density, height / dm.density,
                    Math.min(width, height), Math.max(width, height), width, height, res);
            // Folder icons are set to the same pixel size as app icons.
            profile.folderIconSize = profile.iconSizePx;
        }
        return profile;
    }
}
