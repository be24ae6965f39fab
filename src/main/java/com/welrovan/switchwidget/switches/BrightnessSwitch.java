/*
 * The automatic-brightness tile of the switch panel; AppUtils reads and writes the system
 * brightness.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;
import android.provider.Settings;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.switchwidget.SwitchItem;

/** Automatic brightness on or off. */
public class BrightnessSwitch extends SwitchItem {

    public BrightnessSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.kk_switch_auto_brightness;
    }

    @Override
    public boolean isOn() {
        // AppUtils.getBrightness returns -1 for automatic mode, so any other value means a manual
        // level.
        return AppUtils.getBrightness(activity) == -1;
    }

    @Override
    protected void toggle() {
        // Passes the stored manual level, or 128 when the setting has no value, together with the
        // flipped automatic flag.
        AppUtils.setSystemBrightness(activity.getContentResolver(),
                Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128), !isOn());
    }
}
