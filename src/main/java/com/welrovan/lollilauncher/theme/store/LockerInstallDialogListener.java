/*
 * Click handler for a locker install prompt; it keeps the LockerInstalledView it was made with and
 * reads that view's context only when a button is pressed, so the view must still exist then.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.lollilauncher.util.AppUtils;

/**
 * Opens the market page for "com.welrovan.locker" whichever dialog button was pressed.
 */
final class LockerInstallDialogListener implements android.content.DialogInterface.OnClickListener{
    final LockerInstalledView view;
    LockerInstallDialogListener(LockerInstalledView lockerinstalledview) {
        view = lockerinstalledview;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        AppUtils.openMarket((Context) view.context, "com.welrovan.locker");
    }
}
