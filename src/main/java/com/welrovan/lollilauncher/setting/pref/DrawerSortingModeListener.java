package com.welrovan.lollilauncher.setting.pref;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.welrovan.lollilauncher.LauncherSetting;

final class DrawerSortingModeListener implements Preference.OnPreferenceChangeListener {
    final DrawerSortingPrefActivity activity;

    DrawerSortingModeListener(DrawerSortingPrefActivity drawerSortingPrefActivity) {
        this.activity = drawerSortingPrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.notifyPreferenceChanged(preference, obj);
        int parseInt = Integer.parseInt((String) obj);
        // Picking 3 starts DraggableGridViewPagerTestActivity. Unless 3 is already the current
        // sortingMode, returning false rejects the change, so the stored mode and the dependent box
        // stay as they were.
        if (parseInt == 3) {
            DraggableGridViewPagerTestActivity.start(this.activity);
            if (this.activity.sortingMode != 3) {
                return false;
            }
        }
        this.activity.sortingMode = parseInt;
        CheckBoxPreference dependentPref = this.activity.quickAZBarPref;
        // The dependent checkbox is enabled only in mode 0 and disabled for every other mode.
        boolean enabled = this.activity.sortingMode == 0;
        dependentPref.setEnabled(enabled);
        return true;
    }
}
