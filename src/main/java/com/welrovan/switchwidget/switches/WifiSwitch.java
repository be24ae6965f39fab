/*
 * The Wi-Fi tile of the switch panel; AppUtils reads and sets the Wi-Fi state.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.switchwidget.SwitchItem;

/** Wi-Fi on or off. */
public class WifiSwitch extends SwitchItem {

    public WifiSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.switcher_wifi;
    }

    @Override
    public boolean isOn() {
        return AppUtils.isWifiEnabled(activity);
    }

    @Override
    protected void toggle() {
        // Asks for the opposite of the current state; the tile then shows what isOn reads back.
        AppUtils.setWifiEnabled(activity, !isOn());
    }
}
