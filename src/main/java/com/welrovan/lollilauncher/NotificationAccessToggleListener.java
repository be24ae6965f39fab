package com.welrovan.lollilauncher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.welrovan.accessibility.NotificationAccessibilityService;
import com.welrovan.lollilauncher.util.AccessibilityChecker;

final class NotificationAccessToggleListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    NotificationAccessToggleListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        if (setting.notificationServicePreference.isChecked()) {
            // The service is identified by its component string, written as the package, a slash,
            // then the class name.
            if (!AccessibilityChecker.isAccessibilityServiceEnabled(setting, "com.welrovan.lollilauncher/com.welrovan.accessibility.NotificationAccessibilityService")) {
                LauncherSetting current = setting;
                LauncherSetting target = setting;
                CheckBoxPreference checkBox = setting.notificationServicePreference;
                // The dialog is shown first, and only then is the box unchecked. The box therefore
                // does not show the service as on while it is still disabled.
                current.showAccessibilityDialog(target);
                setting.notificationServicePreference.setChecked(false);
            }
        } else {
            try {
                NotificationAccessibilityService.disable(setting);
            } catch (Exception e) {
                // A failure to disable is ignored, and the click is reported unhandled as on every
                // other path.
                return false;
            }
        }
        return false;
    }
}
