/*
 * Preference click handler that reports the click to the settings screen, then clears the app
 * cache using the context captured at construction.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.preference.Preference;

import com.welrovan.lollilauncher.util.AppUtils;

final class CacheClickListener implements Preference.OnPreferenceClickListener {
    private final Context context;

    CacheClickListener(Context context) {
        this.context = context;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.onPreferenceClicked(preference);
        AppUtils.clearCache(this.context);
        // False leaves the click unhandled for the framework.
        return false;
    }
}
