/*
 * Flips the activity's keep-apps checkbox on each click, so tapping whatever view carries this
 * listener toggles the box.
 */
package com.welrovan.lollilauncher;

import android.view.View;

final class KeepAppsClickListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    KeepAppsClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The clicked view is ignored; the box's own current state is read and inverted.
        activity.keepAppsCheck.setChecked(!activity.keepAppsCheck.isChecked());
    }
}
