/*
 * On click, logs the preference and passes it with the host activity to
 * LauncherSetting.chooseGestureAction. It returns false, so the click is left unconsumed. The
 * Second, Third and Fourth action listeners run the same steps.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.preference.Preference;

import com.welrovan.lollilauncher.LauncherSetting;

final class GestureAndButtonsFirstActionListener implements Preference.OnPreferenceClickListener {
    final GestureAndButtonsPrefActivity activity;

    GestureAndButtonsFirstActionListener(GestureAndButtonsPrefActivity gestureAndButtonsPrefActivity) {
        this.activity = gestureAndButtonsPrefActivity;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        LauncherSetting.notifyPreferenceClicked(preference);
        LauncherSetting.chooseGestureAction(this.activity, preference);
        return false;
    }
}
