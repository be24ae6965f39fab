package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import java.util.ArrayList;

/**
 * The launcher's grid metrics for this screen: a DeviceProfile interpolated between reference
 * devices (name, width and height in dp, rows, columns, icon dp, label sp, hotseat spaces, dock
 * icon dp) and fitted to the settings.
 */
public class DynamicGrid {
    private final DeviceProfile profile;

    DynamicGrid(Context context) {
        ArrayList<DeviceProfile> references = new ArrayList<DeviceProfile>();
        references.add(new DeviceProfile("Small phone", 320, 480, 4, 4, 48, 12, 5, 48));
        references.add(new DeviceProfile("Phone", 360, 640, 4, 4, 52, 13, 5, 52));
        references.add(new DeviceProfile("Large phone", 410, 730, 5, 4, 56, 13, 5, 56));
        references.add(new DeviceProfile("Tablet", 600, 960, 5, 5, 64, 14, 7, 60));
        references.add(new DeviceProfile("Large tablet", 800, 1280, 6, 6, 72, 14, 7, 64));
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        int minPx = Math.min(dm.widthPixels, dm.heightPixels);
        int maxPx = Math.max(dm.widthPixels, dm.heightPixels);
        profile = new DeviceProfile(context, references, minPx / dm.density, maxPx / dm.density, minPx, maxPx,
                dm.widthPixels, dm.heightPixels, res);
    }

    public DeviceProfile getDeviceProfile() {
        return profile;
    }
}
