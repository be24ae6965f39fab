package com.welrovan.lollilauncher;

import android.preference.ListPreference;
import android.preference.Preference;

final class DesktopMarginSummaryListener implements Preference.OnPreferenceChangeListener {
    private final ListPreference marginPreference;
    final LauncherSetting setting;

    DesktopMarginSummaryListener(LauncherSetting pLauncherSetting, ListPreference pMarginPreference) {
        setting = pLauncherSetting;
        marginPreference = pMarginPreference;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        LauncherSetting.onPreferenceChanged(preference, obj);
        String as[] = setting.getResources().getStringArray(R.array.pref_desktop_margin_entries);
        // obj must be a numeric string that indexes the entries array. For example, "0" shows the
        // first entry. Other input throws NumberFormatException or ArrayIndexOutOfBoundsException.
        marginPreference.setSummary(as[Integer.parseInt((String) obj)]);
        return true;
    }
}
