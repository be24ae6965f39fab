/*
 * Starts the app-sharing flow by calling AppUtils.shareApp with the preference's context when the
 * footer menu's share row is tapped. FootMenuPreference attaches this listener each time its row
 * is bound.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.view.View;

import com.welrovan.lollilauncher.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

final class FootMenuShareClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuShareClickListener(FootMenuPreference preference) {
        this.preference = preference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AppUtils.shareApp(this.preference.getContext());
        Map<String, String> params = new HashMap<>();
        params.put("type", "FootMenuPref_Share");
        this.preference.getContext();
    }
}
