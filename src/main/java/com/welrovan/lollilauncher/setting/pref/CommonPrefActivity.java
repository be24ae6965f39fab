package com.welrovan.lollilauncher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.welrovan.lollilauncher.R;

/** The common settings screen (settings_common). */
public class CommonPrefActivity extends PreferenceActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, CommonPrefActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_common);
    }
}
