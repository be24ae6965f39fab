/*
 * Handles a choice in the action list shown for one installed locker theme. The clicked row's tag
 * text is compared, ignoring case, with the localized apply, share, rate and uninstall labels. The
 * matching action runs for the theme captured at construction, and the dialog is dismissed after
 * the checks.
 */
package com.welrovan.lollilauncher.theme.store;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.dialog.PasswordDialog;
import com.welrovan.lollilauncher.util.AppUtils;

final class LockerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LockerInstalledView view;
    private final int position;
    private final String packageName;
    private final String label;
    private final PasswordDialog dialog;
    LockerItemClickListener(LockerInstalledView view, int position, String packageName, String label, PasswordDialog dialog) {
        this.view = view;
        this.position = position;
        this.packageName = packageName;
        this.label = label;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View clickedView, int i, long l) {
        // Every row must carry a tag, or toString throws before any action runs or the dialog is
        // dismissed.
        String tag = clickedView.getTag().toString();
        boolean apply = tag.equalsIgnoreCase(view.context.getString(R.string.theme_apply));
        if (apply) {
            // The position stored at construction is used, not the clicked row index i.
            LockerInstalledView.applyTheme(view, position);
        }
        // The checks are separate ifs, so a tag equal to several labels runs each matching action.
        if(tag.equalsIgnoreCase(view.context.getString(R.string.btn_share))) {
            // With no package, the launcher itself is shared, and the rate action opens the launcher's
            // own package.
            if(packageName != null)
                AppUtils.shareTheme(view.context, label, packageName);
            else
                AppUtils.shareApp(view.context);
        }
        if(tag.equalsIgnoreCase(view.context.getString(R.string.theme_rate))) {
            if(packageName != null)
                AppUtils.openMarket(view.context, packageName);
            else
                AppUtils.openMarket(view.context, view.context.getPackageName());
        }
        if(tag.equalsIgnoreCase(view.context.getString(R.string.theme_uninstall))) {
            TextUtils.equals(LockerInstalledView.selectedPackage, packageName);
            // Uninstall receives packageName as given, without the launcher fallback that share
            // and rate use.
            AppUtils.uninstallApp(view.context, packageName);
        }
        dialog.dismiss();
    }
}
