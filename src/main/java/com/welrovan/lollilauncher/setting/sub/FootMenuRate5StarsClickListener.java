/*
 * Handles the five-stars button in the rating dialog by passing the preference's context to
 * LauncherSetting.rateApp; the dialog itself is not dismissed here.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.Context;
import android.view.View;

import com.welrovan.lollilauncher.LauncherSetting;

final class FootMenuRate5StarsClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuRate5StarsClickListener(FootMenuPreference preference) {
        this.preference = preference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Context context = this.preference.getContext();
        LauncherSetting.rateApp(context);
    }
}
