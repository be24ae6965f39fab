/*
 * Broadcast receiver that, on each broadcast, re-reads airplane mode and sets the owner's airplane
 * layout selected to match; errors are swallowed, so the previous state is kept.
 */
package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.lollilauncher.util.AppUtils;

final class ShortcutStateReceiver extends BroadcastReceiver {
    final QuickSwitchContainerView owner;
    
    ShortcutStateReceiver(QuickSwitchContainerView owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
    	boolean b = false;
    	
        try {
			b = AppUtils.isAirplaneModeOn(owner.context);
			owner.airplaneLayout.setSelected(b);
		} catch (Exception e) {
		}
    }
}
