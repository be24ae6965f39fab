/*
 * Open-button handler that launches the package named in the overlay through its launch intent.
 */
package com.welrovan.lollilauncher;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

final class OpenAppClickListener implements View.OnClickListener {
    final NewAppNotifyView owner;
    private final String packageName;

    OpenAppClickListener(NewAppNotifyView newAppNotifyView, String str) {
        owner = newAppNotifyView;
        packageName = str;
    }

    @Override
    public final void onClick(View v) {
        PackageManager pm = owner.context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        // Without a launch intent, nothing is started, but the notification is still marked
        // handled.
        if (intent == null) {
            NewInstallNotifyService.onNotifyHandled(owner.context);
            return;
        }
        // If startActivity throws, the exception is swallowed and the notification is not marked
        // handled.
        try {
            owner.context.startActivity(intent);
            NewInstallNotifyService.onNotifyHandled(owner.context);
        } catch (Exception e) {
        }
    }
}
