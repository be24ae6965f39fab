/*
 * Dismisses the like-us dialog passed in at construction when its later button is tapped, leaving
 * the settings screen as it was.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.app.Dialog;
import android.view.View;

final class FootMenuLikeUsLaterClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final FootMenuPreference preference;

    FootMenuLikeUsLaterClickListener(FootMenuPreference footMenuPreference, Dialog mLikeUsDialog) {
        this.preference = footMenuPreference;
        this.dialog = mLikeUsDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        this.dialog.dismiss();
    }
}
