/*
 * The auto-rotate tile of the switch panel; AppUtils reads and changes the rotation setting.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.switchwidget.SwitchItem;

/** Auto-rotate on or off. */
public class TiltlockSwitch extends SwitchItem {

    public TiltlockSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.sidebar_autorotate;
    }

    @Override
    public boolean isOn() {
        // A value of 1 means auto-rotate is on; any other value shows as off.
        return AppUtils.getAutoRotate(activity) == 1;
    }

    @Override
    protected void toggle() {
        // Passes the current value, not the wanted one; toggleAutoRotate decides what to write
        // from it.
        AppUtils.toggleAutoRotate(activity, AppUtils.getAutoRotate(activity));
    }
}
