/*
 * Content observer that, on each change it is told about, re-reads the auto-rotate setting and
 * marks the owner's auto-rotate layout selected only when the value is 1.
 */
package com.welrovan.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.welrovan.lollilauncher.util.AppUtils;

final class AutoRotateObserver extends ContentObserver {
    final ShortcutBarView owner;
    
    AutoRotateObserver(ShortcutBarView owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }
    
    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        owner.autoRotateLayout.setSelected(AppUtils.getAutoRotate(
                owner.context) == 1);
    }
}
