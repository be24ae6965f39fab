/*
 * The mobile-data tile of the switch panel; AppUtils both reads and sets the data state.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.switchwidget.SwitchItem;

/** Mobile data on or off. */
public class DataSwitch extends SwitchItem {

    public DataSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.kk_switch_apnswitch;
    }

    @Override
    public boolean isOn() {
        return AppUtils.isMobileDataEnabled(activity);
    }

    @Override
    protected void toggle() {
        // Asks for the opposite of the current state; the tile then shows what isOn reads back.
        AppUtils.setMobileDataEnabled(activity, !isOn());
    }
}
