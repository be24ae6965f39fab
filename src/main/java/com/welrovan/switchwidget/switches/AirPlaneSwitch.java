/*
 * The airplane-mode tile of the switch panel; AppUtils both reads the state and changes it.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;
import android.os.Build;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.switchwidget.SwitchItem;

/** Airplane mode. */
public class AirPlaneSwitch extends SwitchItem {

    public AirPlaneSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.sidebar_airplane;
    }

    @Override
    public boolean isOn() {
        // The tile shows as selected while AppUtils reports airplane mode on.
        return AppUtils.isAirplaneModeOn(activity);
    }

    @Override
    protected void toggle() {
        // Apps may set airplane mode only before Android 4.2; later its settings screen opens.
        if (Build.VERSION.SDK_INT < 17) {
            // Writes the opposite of the state read just now, so one tap flips the mode.
            AppUtils.setAirplaneMode(activity, !isOn());
        } else {
            AppUtils.openAirplaneModeSettings(activity);
        }
    }
}
