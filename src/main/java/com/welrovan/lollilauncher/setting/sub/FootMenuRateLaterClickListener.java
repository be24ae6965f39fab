/*
 * Dismisses the rating dialog passed in at construction when its later button is tapped; the
 * dismissal also fires the dialog's dismiss listener, which stops the star animation.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.app.Dialog;
import android.view.View;

final class FootMenuRateLaterClickListener implements View.OnClickListener {
    private final Dialog dialog;
    final FootMenuPreference preference;

    FootMenuRateLaterClickListener(FootMenuPreference footMenuPreference, Dialog mRateDialog) {
        this.preference = footMenuPreference;
        this.dialog = mRateDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
