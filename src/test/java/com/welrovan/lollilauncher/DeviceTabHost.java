package com.welrovan.lollilauncher;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost (the app drawer's tab host) run as on a device, with its tabs in its TabWidget,
 * in place of Robolectric's stand-in tab host (robolectric.properties names both shadows).
 */
@Implements(TabHost.class)
public class DeviceTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class DeviceTabSpec {
    }
}
