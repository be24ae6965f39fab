package com.welrovan.kidzone;

import android.content.SharedPreferences;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;

final class AirplaneModeClickListener implements Preference.OnPreferenceClickListener {

    private final CheckBoxPreference cbp;
    private final SharedPreferences sp;
    private final KidzoneConfigActivity activity;
    AirplaneModeClickListener(KidzoneConfigActivity owner, CheckBoxPreference cbp, SharedPreferences sp) {
        this.activity = owner;
        this.cbp = cbp;
        this.sp = sp;
    }
    @Override
    public boolean onPreferenceClick(Preference arg0) {
        // isChecked already reflects this click. From API 17, checking shows the "not
        // supported" toast and unticks the box again, so air_plane_mode stays off. Below API 17, checking stores
        // true, and unchecking always stores false.
        if (cbp.isChecked()) {
            if (Build.VERSION.SDK_INT >= 17) {
                Toast.makeText(activity, R.string.not_support_airplane,
                        Toast.LENGTH_SHORT).show();
                cbp.setChecked(false);
            } else {
                sp.edit()
                        .putBoolean(
                                "air_plane_mode",
                                true).commit();
            }
        } else {
            sp.edit()
                    .putBoolean(
                            "air_plane_mode",
                            false).commit();
        }
        return true;
    }
}
