package com.welrovan.switchwidget.switches;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.welrovan.lollilauncher.R;
import com.welrovan.switchwidget.SwitchItem;

/** GPS: shows whether it is on and opens its settings. */
public class GpsSwitch extends SwitchItem {

    public GpsSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.kk_switch_gps;
    }

    @Override
    public boolean isOn() {
        LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    @Override
    protected void toggle() {
        // Apps may not switch location themselves: its settings screen opens.
        activity.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
