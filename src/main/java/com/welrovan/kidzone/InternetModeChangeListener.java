/*
 * When the preference changes, applies the chosen internet mode by switching Wi-Fi and mobile
 * data, then saves the choice under config_internet.
 */
package com.welrovan.kidzone;

import android.content.SharedPreferences;
import android.preference.Preference;

final class InternetModeChangeListener implements Preference.OnPreferenceChangeListener{

    private final SharedPreferences sp;
    private final KidzoneConfigActivity activity;
    
    InternetModeChangeListener(KidzoneConfigActivity owner,SharedPreferences sp) {
        this.activity = owner;
        this.sp = sp;
    }
    
    @Override
    public boolean onPreferenceChange(Preference arg0, Object arg1) {
        // The value is a numeric string: 0 turns both off, 1 turns both on, and 2 keeps Wi-Fi
        // only. Any other number changes nothing but is still saved. A non-numeric string throws
        // NumberFormatException before anything is stored.
        switch (Integer.parseInt((String) arg1)) {
        case 0:
            ConnectionSettings.setWifiEnabled2(activity, false);
            ConnectionSettings.setMobileDataEnabled(activity, false);
            break;
        case 1:
            ConnectionSettings.setWifiEnabled2(activity, true);
            ConnectionSettings.setMobileDataEnabled(activity, true);
            break;
        case 2:
            ConnectionSettings.setWifiEnabled2(activity, true);
            ConnectionSettings.setMobileDataEnabled(activity, false);
            break;
        default:
            break;
        }
        sp.edit().putString("config_internet", (String)arg1)
        .commit();
        return true;
    }

}
