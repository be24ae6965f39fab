/*
 * Handles a tap on an icon-list row. When primeLocked is set and the row is flagged "isPrime", it
 * calls AppUtils.showProDialog and returns, leaving the selection and the dialog unchanged.
 * Otherwise it records the index, calls the preference's onClick with -1 and dismisses the dialog.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.util.AppUtils;

final class IconListClickListener implements DialogInterface.OnClickListener {
    final IconListPreference preference;

    IconListClickListener(IconListPreference iconListPreference) {
        this.preference = iconListPreference;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        if (this.preference.primeLocked) {
            if (this.preference.primeFlags != null && this.preference.primeFlags[which] != null && this.preference.primeFlags[which].equals("isPrime")) {
                Context context = this.preference.getContext();
                AppUtils.showProDialog(context);
                return;
            }
        } else if (this.preference.primeFlags != null && "isPrime".equals(this.preference.primeFlags[which]) && this.preference.entries != null && !this.preference.entries[which].toString().isEmpty()) {
            Context context2 = this.preference.getContext();
            LauncherSetting.setPreferenceValue(this.preference.getKey(), this.preference.entries[which].toString(), context2);
        }
        this.preference.selectedIndex = which;
        this.preference.onClick(dialog, -1);
        dialog.dismiss();
    }
}
