/*
 * The screen-timeout tile of the switch panel; it writes the system SCREEN_OFF_TIMEOUT setting
 * directly.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;
import android.provider.Settings;

import com.welrovan.lollilauncher.R;
import com.welrovan.switchwidget.SwitchItem;

/** A long (2 min) screen timeout, or a short one (15 s). */
public class ScreenTimeoutSwitch extends SwitchItem {

    public ScreenTimeoutSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.kk_switch_screen_timeout;
    }

    @Override
    public boolean isOn() {
        // On means more than 30000 ms, which is also the default when the setting has no value;
        // the 15000 this switch writes reads as off and 120000 reads as on.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000) > 30000;
    }

    @Override
    protected void toggle() {
        // From on it writes the short timeout; from off it writes the long one.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, isOn() ? 15000 : 120000);
    }
}
