/*
 * Preference click handler that makes the config screen run its password check, and returns true
 * to report the click as handled.
 */
package com.welrovan.kidzone;

import android.preference.Preference;

final class ConfigClickListener implements Preference.OnPreferenceClickListener {
    
    private final KidzoneConfigActivity activity;
    
    ConfigClickListener(KidzoneConfigActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onPreferenceClick(Preference arg0) {
        activity.checkPassword();
        return true;
    }
}
