/*
 * Handles a tap on a font row by storing the tapped index as the preference's selectedIndex,
 * calling the preference's onClick with -1 and then dismissing the dialog.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.DialogInterface;

final class FontListClickListener implements DialogInterface.OnClickListener {
    final FontListPreference preference;

    FontListClickListener(FontListPreference preference) {
        this.preference = preference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        this.preference.selectedIndex = which;
        this.preference.onClick(dialog, -1);
        dialog.dismiss();
    }
}
