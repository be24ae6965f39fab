/*
 * The ringer tile of the switch panel; AppUtils reads the mode as an index and sets it.
 */
package com.welrovan.switchwidget.switches;

import android.app.Activity;
import android.media.AudioManager;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.switchwidget.SwitchItem;

/** The ringer: sound on, or silent. */
public class SoundSwitch extends SwitchItem {

    public SoundSwitch(Activity activity) {
        super(activity);
    }

    @Override
    public int getLabel() {
        return R.string.ringer_sound;
    }

    @Override
    public boolean isOn() {
        // Only index 1 counts as on; every other index shows the tile unselected.
        return AppUtils.getRingerModeIndex(activity) == 1;
    }

    @Override
    protected void toggle() {
        // When on, the tap goes to silent mode; from any other index it goes to normal mode, so a
        // tap from off always ends in sound on.
        AppUtils.setRingerMode(activity, isOn() ? AudioManager.RINGER_MODE_SILENT : AudioManager.RINGER_MODE_NORMAL);
    }
}
