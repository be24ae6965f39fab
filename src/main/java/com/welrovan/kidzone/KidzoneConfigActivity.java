package com.welrovan.kidzone;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.dialog.PasswordDialog;

/**
 * The kid zone's options, kept in the "Kids_Zone" preferences: the time limit in minutes
 * (config_time, "0" for none), the internet mode (config_internet) and airplane mode; "Allowed
 * apps" opens that screen after the pattern password.
 */
public class KidzoneConfigActivity extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPreferenceManager().setSharedPreferencesName("Kids_Zone");
        getPreferenceManager().setSharedPreferencesMode(Context.MODE_MULTI_PROCESS);
        addPreferencesFromResource(R.xml.kidzone_config);
        SharedPreferences sp = getSharedPreferences("Kids_Zone", Context.MODE_MULTI_PROCESS);
        findPreference("config_time").setOnPreferenceChangeListener(new TimeChangeListener(this, sp));
        findPreference("config_internet").setOnPreferenceChangeListener(new InternetModeChangeListener(this, sp));
        CheckBoxPreference airplane = (CheckBoxPreference) findPreference("air_plane_mode");
        airplane.setOnPreferenceClickListener(new AirplaneModeClickListener(this, airplane, sp));
        findPreference("config_apps").setOnPreferenceClickListener(new ConfigClickListener(this));
    }

    /** Opens the allowed-apps screen once the pattern password is drawn. */
    void checkPassword() {
        final PasswordDialog dialog = new PasswordDialog(this);
        KidZoneLockView lock = new KidZoneLockView(this);
        lock.setCallback(new UnlockCallback() {
            @Override
            public void onSuccess() {
                dialog.dismiss();
                KidzoneSettingActivity.start(KidzoneConfigActivity.this);
            }

            @Override
            public void onFailure() {
                Toast.makeText(KidzoneConfigActivity.this, R.string.input_pwd_wrong, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setContentView(lock);
        dialog.show();
    }
}
