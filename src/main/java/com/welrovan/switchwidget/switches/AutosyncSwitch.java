/*
 * The auto-sync tile of the switch panel, backed by ContentResolver's master sync flag.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;
import android.content.ContentResolver;

import com.welrovan.lollilauncher.R;
import com.welrovan.switchwidget.SwitchItem;

/** Automatic account sync on or off. */
public class AutosyncSwitch extends SwitchItem {

    public AutosyncSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.kk_switch_autosync;
    }

    @Override
    public boolean isOn() {
        // The master flag is global: it covers every account and provider, not a single one.
        return ContentResolver.getMasterSyncAutomatically();
    }

    @Override
    protected void toggle() {
        // Flips the flag; the tile is re-selected afterwards from a fresh read.
        ContentResolver.setMasterSyncAutomatically(!isOn());
    }
}
