package com.welrovan.lollilauncher;

import android.preference.Preference;

import com.welrovan.accessibility.NotificationAccessibilityService;

final class NotificationAccessClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationAccessClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        if (!setting.unreadNotificationPreference.isChecked()) {
            // Any exception from disabling is swallowed. Both paths return false, so the click is
            // never reported as handled.
            try {
                NotificationAccessibilityService.disable(setting);
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }
}
