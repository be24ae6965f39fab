package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.dialog.PasswordDialog;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.HashMap;

/**
 * Handles one choice from an installed theme's action dialog. The clicked view's tag is compared
 * case-insensitively with localized labels, as separate checks rather than else-if.
 */
final class ThemeItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ThemeInstalledView view;
    private final int position;
    private final String url;
    private final String packageName;
    private final PasswordDialog theme;
    ThemeItemClickListener(ThemeInstalledView themeinstalledview, int i, String s, String s1, PasswordDialog thememydialog) {
        super();
        view = themeinstalledview;
        position = i;
        url = s;
        packageName = s1;
        theme = thememydialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view1, int i, long l) {
        String s = view1.getTag().toString();
        // Apply, share and rate each build a map with the action type and pass it under
        // "ThemeStore".
        if(s.equalsIgnoreCase(view.context.getString(R.string.theme_apply))) {
            view.applyTheme(position);
            HashMap hashmap2 = new HashMap();
            hashmap2.put("type", "applyTheme");
            com.umeng.a.b_2.a(view.context, "ThemeStore", hashmap2);
        }
        if(s.equalsIgnoreCase(view.context.getString(R.string.theme_share))) {
            AppUtils.shareTheme(view.context, url, packageName);
            HashMap hashmap1 = new HashMap();
            hashmap1.put("type", "share");
            com.umeng.a.b_2.a(view.context, "ThemeStore", hashmap1);
        }
        if(s.equalsIgnoreCase(view.context.getString(R.string.theme_rate))) {
            AppUtils.openMarket((Context) view.context, packageName);
            HashMap hashmap = new HashMap();
            hashmap.put("type", "rate");
            com.umeng.a.b_2.a(view.context, "ThemeStore", hashmap);
        }
        // If the theme being removed is the selected one, the theme at position 1 is applied
        // before the uninstall starts.
        if(s.equalsIgnoreCase(view.context.getString(R.string.theme_uninstall))) {
            if(TextUtils.equals(view.currentPackage, packageName))
                view.applyTheme(1);
            AppUtils.uninstallApp(view.context, packageName);
            HashMap hashmap3 = new HashMap();
            hashmap3.put("type", "uninstall");
            Context context = view.context;
        }
        // The dialog is dismissed after any click, including tags that match no label.
        theme.dismiss();
    }
}
