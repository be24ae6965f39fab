/*
 * On the Done button, saves the group, adds the matching apps from the full app list, refreshes
 * the launcher and closes the picker, in that order.
 */
package com.welrovan.lollilauncher;

import android.view.View;

final class DoneClickListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    DoneClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.saveGroup();
        activity.addMatchingApps(activity.model.allAppsList.data);
        activity.refreshLauncher();
        activity.finish();
    }
}
