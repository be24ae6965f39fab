/*
 * Broadcast receiver that, on any intent it gets, re-reads the toggle state from settings and sets
 * the toggle preference's checked state to match.
 */
package com.welrovan.lollilauncher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class SettingsRefreshReceiver extends BroadcastReceiver {
    final LauncherSetting setting;

    SettingsRefreshReceiver(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null togglePreference skips the update instead of throwing.
        if (this.setting.togglePreference != null) {
            this.setting.togglePreference.setChecked(SettingsPrefs.isToggleOn(this.setting.getApplicationContext()));
        }
    }
}
