/*
 * A click finishes the group app selection activity this listener was built with.
 */
package com.welrovan.lollilauncher;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final AppsDrawerGroupSelectAppsActivity activity;

    CancelClickListener(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
