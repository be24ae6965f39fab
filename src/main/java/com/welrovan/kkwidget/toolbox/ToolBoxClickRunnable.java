/*
 * Runs the action for the toolbox view it was built with, chosen by that view's id; a view with
 * any other id does nothing.
 */
package com.welrovan.kkwidget.toolbox;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;

/**
 * A toolbox tap: "data" switches mobile data, "manager" opens the app manager.
 */
final class ToolBoxClickRunnable implements Runnable {

    final ToolBoxWidgetView owner;
    private final View view;

    ToolBoxClickRunnable(ToolBoxWidgetView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getId() == R.id.data) {
            // Reads the current mobile data state and sets the opposite, so each tap flips it.
            AppUtils.setMobileDataEnabled(owner.getContext(), !AppUtils.isMobileDataEnabled(owner.getContext()));
        } else if (view.getId() == R.id.manager) {
            // Opens the system screen that lists installed apps, in a new task.
            owner.getContext().startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
