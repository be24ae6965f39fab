package com.welrovan.lollilauncher;

import android.preference.ListPreference;
import android.preference.Preference;

final class DesktopMarginChangeListener implements Preference.OnPreferenceChangeListener {
    private final ListPreference marginPreference;
    final LauncherSetting setting;

    DesktopMarginChangeListener(LauncherSetting pLauncherSetting, ListPreference pMarginPreference) {
        setting = pLauncherSetting;
        marginPreference = pMarginPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.onPreferenceChanged(preference, obj);
        String as[] = setting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // The new value is a string index into the entries array, so "2" shows the third entry. A
        // non-numeric value throws NumberFormatException, and an index past the array end throws
        // ArrayIndexOutOfBoundsException.
        marginPreference.setSummary(as[Integer.parseInt((String) obj)]);
        return true;
    }
}
