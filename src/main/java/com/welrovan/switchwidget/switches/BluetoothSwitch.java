/*
 * The Bluetooth tile of the switch panel; AppUtils both reads the adapter state and sets it.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.switchwidget.SwitchItem;

/** Bluetooth on or off. */
public class BluetoothSwitch extends SwitchItem {

    public BluetoothSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.sidebar_bluetooth;
    }

    @Override
    public boolean isOn() {
        return AppUtils.isBluetoothEnabled();
    }

    @Override
    protected void toggle() {
        // Asks for the opposite of the current state; the tile then shows whatever isOn reads
        // back.
        AppUtils.setBluetoothEnabled(!isOn());
    }
}
