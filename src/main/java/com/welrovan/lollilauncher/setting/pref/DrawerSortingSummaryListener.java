/*
 * Keeps a drawer orientation preference's summary in step with its value. It asks
 * DrawerOrientation for the label that matches the new String value.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.util.DrawerOrientation;

final class DrawerSortingSummaryListener implements Preference.OnPreferenceChangeListener {
    final DrawerSortingPrefActivity activity;

    DrawerSortingSummaryListener(DrawerSortingPrefActivity drawerSortingPrefActivity) {
        this.activity = drawerSortingPrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.notifyPreferenceChanged(preference, obj);
        preference.setSummary(DrawerOrientation.getOrientationLabel(this.activity, (String) obj));
        // Returning true accepts the change, so the stored value matches the summary just set.
        return true;
    }
}
