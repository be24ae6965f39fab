/*
 * Builds the common settings screen from R.xml.settings_common and gives each of its four
 * preferences a listener; the toggle preference is held in two fields. A receiver for
 * LauncherSetting.ACTION_TOGGLE_CHANGED lives from onCreate to onDestroy. A result for request
 * 1102 with RESULT_OK opens CommonSecurityAndPrivacyPrefActivity.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;

/**
 * The common settings: swipe style, the toggle, the notification toolbar and the entry to
 * security and privacy (behind the unlock pattern).
 */
public class CommonPrefActivity extends PreferenceActivity {
    CheckBoxPreference optionPref;
    CheckBoxPreference syncedCheckBoxPref;
    private PrefStateReceiver stateReceiver;

    public static void start(Context context) {
        Intent intent = new Intent(context, CommonPrefActivity.class);
        // Starting an activity from a context that is not an activity, such as a service or the
        // application, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings_common);
        findPreference("pref_guesture_swipe_style").setOnPreferenceChangeListener(new CommonGestureSwipeListener(this));
        // Both fields refer to the same CheckBoxPreference, so code using either sees the same
        // state.
        optionPref = syncedCheckBoxPref = (CheckBoxPreference) findPreference("pref_toggle");
        optionPref.setOnPreferenceChangeListener(new CommonPrefChangeListener(this));
        findPreference("pref_notification_toolbar").setOnPreferenceChangeListener(
                new CommonToolbarNotificationListener(this));
        findPreference("pref_security_and_privacy").setOnPreferenceClickListener(
                new CommonPrefPatternClickListener(this));
        // Shows the stored swipe-style choice as its summary from the first display.
        refreshSummaries(this);
        stateReceiver = new PrefStateReceiver(this);
        // Registered here and unregistered in onDestroy; keep the two calls paired, since
        // unregistering a receiver that was never registered throws.
        registerReceiver(stateReceiver, new IntentFilter(LauncherSetting.ACTION_TOGGLE_CHANGED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(stateReceiver);
        super.onDestroy();
    }

    /** The pattern was entered (request 1102): security and privacy opens. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or any result other than RESULT_OK, leaves the screen as it is.
        if (requestCode == 1102 && resultCode == RESULT_OK) {
            CommonSecurityAndPrivacyPrefActivity.start(this);
        }
    }

    static void refreshSummaries(CommonPrefActivity activity) {
        ListPreference style = (ListPreference) activity.findPreference("pref_guesture_swipe_style");
        // getEntry gives the label for the stored value, or null when no entry has that value,
        // which clears the summary.
        style.setSummary(style.getEntry());
    }
}
