/*
 * Content observer that pushes the current brightness value to its owner container whenever it is
 * notified.
 */
package com.welrovan.slidingmenu;

import android.database.ContentObserver;
import android.os.Handler;

import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.util.Slog;

final class BrightnessObserver extends ContentObserver {
    final QuickSwitchContainerView owner;
    
    BrightnessObserver(QuickSwitchContainerView owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public final void onChange(boolean selfChange) {
		// getBrightness is read twice, once for the log line and once for setBrightness; a failure
		// in either is logged under the second message and otherwise ignored.
		try {
	        Slog.log("brightness", "brightness6_1: " + AppUtils.getBrightness(owner.context));
			owner.setBrightness(AppUtils.getBrightness(owner.context));
		} catch (Exception e) {
	        Slog.log("brightness", "brightness6_2");
		}
    }
}
