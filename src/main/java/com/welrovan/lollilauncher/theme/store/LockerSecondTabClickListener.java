package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class LockerSecondTabClickListener implements android.view.View.OnClickListener{
    final LockerThemeTabActivity activity;
    LockerSecondTabClickListener(LockerThemeTabActivity lockerthemetabactivity) {
        activity = lockerthemetabactivity;
    }

    @Override
    public final void onClick(View view) {
        // Shows page 1 of the locker pager.
        activity.selectPage(1);
    }
}
