/*
 * Click handler that switches the LockerThemeTabActivity it holds to page 0, its first page.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class LockerFirstTabClickListener implements android.view.View.OnClickListener {
    final LockerThemeTabActivity activity;
    LockerFirstTabClickListener(LockerThemeTabActivity lockerthemetabactivity) {
        activity = lockerthemetabactivity;
    }

    @Override
    public final void onClick(View view) {
        activity.selectPage(0);
    }
}
