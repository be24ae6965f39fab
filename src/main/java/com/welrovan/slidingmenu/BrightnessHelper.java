package com.welrovan.slidingmenu;

import android.content.Context;

/**
 * The launcher's side of the menu's brightness switch: the launcher window (and, for a change, the
 * system setting) takes the level the switch broadcast.
 */
public final class BrightnessHelper {

    private BrightnessHelper() {
    }

    /** A new level chosen on the switch: window and system brightness; -1 is automatic. */
    public static void setBrightness(int value, Context activity) {
        QuickSwitchContainerView.applyScreenBrightness(value, activity);
    }

    /** The system brightness changed elsewhere: the launcher window follows it. */
    public static void updateBrightness(int value, Context activity) {
        QuickSwitchContainerView.applyWindowBrightness(value, activity);
    }
}
