/*
 * Handles a choice in the action list for one installed launcher theme. The clicked row's tag text
 * is compared, ignoring case, with the localized apply, share, rate and uninstall labels, and the
 * dialog is dismissed after the checks. Apply, share and rate each also pass a one-entry map whose
 * type names the action, with the label ThemeStore, to com.umeng.a.b_2.a.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.dialog.PasswordDialog;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.HashMap;

final class ThemeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ThemeInstalledView view;
    private final int position;
    private final String title;
    private final String packageName;
    private final PasswordDialog dialog;
    ThemeItemClickListener(ThemeInstalledView view, int position, String title, String packageName, PasswordDialog dialog) {
        super();
        this.view = view;
        this.position = position;
        this.title = title;
        this.packageName = packageName;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View clickedView, int i, long l) {
        // A row without a tag throws here, before any action runs or the dialog is dismissed.
        String tag = clickedView.getTag().toString();
        if(tag.equalsIgnoreCase(view.context.getString(R.string.theme_apply))) {
            // The position captured at construction is applied, not the clicked row index i.
            view.applyTheme(position);
            HashMap hashmap2 = new HashMap();
            hashmap2.put("type", "applyTheme");
            com.umeng.a.b_2.a(view.context, "ThemeStore", hashmap2);
        }
        if(tag.equalsIgnoreCase(view.context.getString(R.string.theme_share))) {
            AppUtils.shareTheme(view.context, title, packageName);
            HashMap hashmap1 = new HashMap();
            hashmap1.put("type", "share");
            com.umeng.a.b_2.a(view.context, "ThemeStore", hashmap1);
        }
        if(tag.equalsIgnoreCase(view.context.getString(R.string.theme_rate))) {
            AppUtils.openMarket(view.context, packageName);
            HashMap hashmap = new HashMap();
            hashmap.put("type", "rate");
            com.umeng.a.b_2.a(view.context, "ThemeStore", hashmap);
        }
        if(tag.equalsIgnoreCase(view.context.getString(R.string.theme_uninstall))) {
            // Before the theme currently in use is uninstalled, the theme at position 1 is applied
            // in its place.
            if(TextUtils.equals(view.currentPackage, packageName))
                view.applyTheme(1);
            AppUtils.uninstallApp(view.context, packageName);
            HashMap hashmap3 = new HashMap();
            hashmap3.put("type", "uninstall");
            Context context = view.context;
        }
        dialog.dismiss();
    }
}
