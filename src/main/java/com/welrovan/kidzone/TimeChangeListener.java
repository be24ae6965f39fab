/*
 * Whenever the preference changes, saves the new time limit string under config_time and accepts
 * every value.
 */
package com.welrovan.kidzone;

import android.content.SharedPreferences;
import android.preference.Preference;

final class TimeChangeListener implements Preference.OnPreferenceChangeListener {
    
    private final KidzoneConfigActivity activity;
    private final SharedPreferences sp;
    
    TimeChangeListener(KidzoneConfigActivity activity, SharedPreferences sp) {
        this.activity = activity;
        this.sp = sp;
    }

    @Override
    public boolean onPreferenceChange(Preference arg0, Object arg1) {
        // The value is stored as given. TimerStartReceiver later parses it as minutes.
        sp.edit()
        .putString("config_time",
                (String)arg1).commit();
        return true;
    }
}
