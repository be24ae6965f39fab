/*
 * Reacts to the app-picks-new broadcast by refreshing the apps tab icon of the
 * KKStoreTabHostActivity it was built with; a null intent or any other action is ignored.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.RadioButton;

import com.welrovan.lollilauncher.R;

final class AppPicksReceiver extends BroadcastReceiver {
    final KKStoreTabHostActivity activity;
    AppPicksReceiver(KKStoreTabHostActivity kkstoretabhostactivity) {
        activity = kkstoretabhostactivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if(intent != null && TextUtils.equals(intent.getAction(), "com.welrovan.lollilauncher.ACTION_APP_PICKS_IS_NEW")) {
            // The button field can still be null when the broadcast arrives, so it is looked up
            // here before setAppsTabIcon runs.
            if(activity.appsTabButton == null)
                activity.appsTabButton = (RadioButton)activity.findViewById(R.id.apps_tab);
            activity.setAppsTabIcon();
        }
    }
}
