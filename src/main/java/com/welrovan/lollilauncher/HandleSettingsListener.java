/*
 * Forwards shared-preference changes for handle-related keys to the service so it can reapply its
 * settings; changes to all other keys are ignored.
 */
package com.welrovan.lollilauncher;

import android.content.SharedPreferences;

final class HandleSettingsListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    final LauncherService service;

    HandleSettingsListener(LauncherService launcherService) {
        this.service = launcherService;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String str) {
        // Fourteen keys pass this filter. Each equals call is made on the literal, so a null key
        // matches none and is dropped instead of throwing.
        if ("adjust_handle".equals(str) || "animate".equals(str) || "auto_hide_handle".equals(str) || "drag_handle_color".equals(str) || "drag_handle_enable".equals(str) || "drag_handle_location_new".equals(str) || "drag_handle_opacity".equals(str) || "pref_drag_handle_transparent".equals(str) || "handle_height_land".equals(str) || "handle_height_port".equals(str) || "handle_pos_start_relative_land".equals(str) || "handle_pos_start_relative_port".equals(str) || "show_rambar".equals(str) || "start_on_boot".equals(str)) {
            this.service.applyPreferences(this.service, sharedPreferences, str);
        }
    }
}
