/*
 * Opens the system accessibility settings screen when a dialog button is pressed, starting it for
 * a result from the settings activity given at construction.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;
import android.content.Intent;

final class AccessibilitySettingsDialogListener implements DialogInterface.OnClickListener {
    final LauncherSetting setting;

    AccessibilitySettingsDialogListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        Intent intent = new Intent("android.settings.ACCESSIBILITY_SETTINGS");
        // Request code 2001 is the code the result comes back with to the settings activity.
        setting.startActivityForResult(intent, 2001);
    }
}
