/*
 * Starts or stops a notification toolbar when its checkbox changes, by sending an intent to a
 * service in this app's own package.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.content.Intent;
import android.preference.Preference;

final class CommonToolbarNotificationListener implements Preference.OnPreferenceChangeListener {
    final CommonPrefActivity activity;

    CommonToolbarNotificationListener(CommonPrefActivity commonPrefActivity) {
        this.activity = commonPrefActivity;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // The operation extra is 100 when the new value is true and 101 when it is false. Either
        // way the change is accepted.
        if (((Boolean) obj).booleanValue()) {
            // setPackage ties the intent to this app's package, which makes the service intent
            // explicit.
            this.activity.startService(new Intent("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR").setPackage(this.activity.getPackageName()).putExtra("extra_tools_notify_operation", 100));
        } else {
            this.activity.startService(new Intent("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR").setPackage(this.activity.getPackageName()).putExtra("extra_tools_notify_operation", 101));
        }
        return true;
    }
}
