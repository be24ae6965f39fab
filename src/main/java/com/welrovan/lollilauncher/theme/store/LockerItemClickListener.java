package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.dialog.PasswordDialog;
import com.welrovan.lollilauncher.util.AppUtils;

/**
 * Handles one choice from a locker item's action dialog. The clicked view's tag is compared
 * case-insensitively with the localized labels.
 */
final class LockerItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final LockerInstalledView view;
    private final int position;
    private final String url;
    private final String packageName;
    private final PasswordDialog theme;
    LockerItemClickListener(LockerInstalledView lockerinstalledview, int i, String s, String s1, PasswordDialog lockerthemedialog) {
        view = lockerinstalledview;
        position = i;
        url = s;
        packageName = s1;
        theme = lockerthemedialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view1, int i, long l) {
        String s = view1.getTag().toString();
        // The checks are separate ifs rather than else-if, so a tag matching several labels runs
        // each action.
        boolean flag = s.equalsIgnoreCase(view.context.getString(R.string.theme_apply));
        if (flag) {
            LockerInstalledView.applyTheme(view, position);
        }
        if(s.equalsIgnoreCase(view.context.getString(R.string.btn_share))) {
            // With no url, the launcher itself is shared, and the rate action opens the launcher's
            // own package.
            if(url != null)
                AppUtils.shareTheme(view.context, packageName, url);
            else
                AppUtils.shareApp((Context) view.context);
        }
        if(s.equalsIgnoreCase(view.context.getString(R.string.theme_rate))) {
            if(url != null)
                AppUtils.openMarket((Context) view.context, url);
            else
                AppUtils.openMarket((Context) view.context, view.context.getPackageName());
        }
        if(s.equalsIgnoreCase(view.context.getString(R.string.theme_uninstall))) {
            TextUtils.equals(LockerInstalledView.selectedPackage, url);
            AppUtils.uninstallApp(view.context, url);
        }
        // The dialog is dismissed after any click, including tags that match no label.
        theme.dismiss();
    }
}
