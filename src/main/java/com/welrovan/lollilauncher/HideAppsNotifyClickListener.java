package com.welrovan.lollilauncher;

import android.view.View;
import android.widget.Toast;

/**
 * Notice button of the hidden-apps screen: tells where hidden apps stay reachable.
 */
final class HideAppsNotifyClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    HideAppsNotifyClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Toast.makeText(activity, R.string.hide_apps_notify_tip, Toast.LENGTH_LONG).show();
    }
}
