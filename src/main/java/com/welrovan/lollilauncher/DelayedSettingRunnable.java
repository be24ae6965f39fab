/*
 * Runnable that applies LauncherSetting's delayed setting and then writes the delayed flag back to
 * false.
 */
package com.welrovan.lollilauncher;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class DelayedSettingRunnable implements Runnable {
    final LauncherSetting setting;

    DelayedSettingRunnable(LauncherSetting launcherSetting) {
        this.setting = launcherSetting;
    }

    @Override
    public final void run() {
        LauncherSetting.applyDelayedSetting(this.setting);
        // The flag is cleared after applying, so an exception in the apply step leaves it set.
        SettingsPrefs.setDelayedFlag(this.setting, Boolean.valueOf(false));
    }
}
