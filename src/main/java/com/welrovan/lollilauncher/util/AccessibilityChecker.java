/*
 * Reports whether a named accessibility service is enabled by reading two secure settings: the
 * global accessibility switch and the colon-separated list of enabled services, matched
 * case-insensitively. It also tells whether a view is hardware accelerated, with a null view and
 * older API levels giving false.
 */
package com.welrovan.lollilauncher.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

public final class AccessibilityChecker {

    public static boolean isAccessibilityServiceEnabled(Context context, String service) {
        // Stays 0 when the setting is missing, so the service check then returns false.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled = Settings.Secure.getInt(
                context.getContentResolver(),
                Settings.Secure.ACCESSIBILITY_ENABLED);
            final String text = "ACCESSIBILITY: " + accessibilityEnabled;
        } catch (Settings.SettingNotFoundException e) {
            final String text = "Error finding setting, default accessibility to not found: "
                + e.getMessage();
        }
        TextUtils.SimpleStringSplitter mStringColonSplitter =
            new TextUtils.SimpleStringSplitter(':');

        // The service list is read only when the global switch is exactly 1; for example, with the
        // list "a/.X:b/.Y" and service "B/.y", the second entry matches and the method returns
        // true.
        if (accessibilityEnabled == 1) {
            final String settingValue = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            String text = "Setting: " + settingValue;
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    final String accessibilityService = mStringColonSplitter.next();
                    text = "Setting: " + accessibilityService;
                    if (accessibilityService
                        .equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean isHardwareAccelerated(View v) {
        // A null view, or any view before Honeycomb, reports false without calling the API.
        if (v != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            return v.isHardwareAccelerated();
        }
        return false;
    }
}
