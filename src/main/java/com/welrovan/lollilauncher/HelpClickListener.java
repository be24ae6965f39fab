package com.welrovan.lollilauncher;

import android.content.Intent;
import android.preference.Preference;

import com.welrovan.lollilauncher.util.HelpActivity;

final class HelpClickListener implements Preference.OnPreferenceClickListener {
    final LauncherSetting setting;

    HelpClickListener(LauncherSetting pLauncherSetting) {
        setting = pLauncherSetting;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        Intent intent = new Intent(setting, HelpActivity.class);
        // Two extras with fixed integer values are passed to the help activity. Their effect is
        // decided there.
        intent.putExtra("show_or_hide_title", 101);
        intent.putExtra("switch_webview_select", 202);
        setting.startActivity(intent);
        return false;
    }
}
