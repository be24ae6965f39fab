/*
 * Click handler for the overlay's top area: it removes the overlay window and marks the install
 * notification as handled.
 */
package com.welrovan.lollilauncher;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final NewAppNotifyView owner;

    CloseClickListener(NewAppNotifyView newAppNotifyView) {
        owner = newAppNotifyView;
    }

    @Override
    public final void onClick(View v) {
        owner.hide();
        NewInstallNotifyService.onNotifyHandled(owner.context);
    }
}
