/*
 * Handles the sliding menu closing by cancelling the delayed task that the open listener scheduled
 * and hiding the menu fragment's containers.
 */
package com.welrovan.slidingmenu;

import java.util.HashMap;

final class SlidingMenuCloseListener implements com.welrovan.slidingmenu.lib.OnClosedListener {
    final BaseActivity activity;

    SlidingMenuCloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed() {
        // Removing the pending task keeps it from running after the menu has already closed.
        this.activity.getMenuView().removeCallbacks(this.activity.delayedOpenTask);
        // The instanceof check alone already rejects null; other fragment types are left as they
        // are.
        if(this.activity.menuFragment != null && this.activity.menuFragment instanceof SlidingMenuFragment) {
            try {
                // Event parameters are built but not reported anywhere.
                HashMap params = new HashMap();
                params.put("type", "close");
                this.activity.getApplicationContext();
            } catch (Exception e) {
                ;
            }

            ((SlidingMenuFragment)this.activity.menuFragment).hideContainers();
        }

    }
}
