/*
 * When the menu opens, schedules the activity's delayedOpenTask on the menu view 600 ms later, but
 * only for a SlidingMenuFragment; SlidingMenuCloseListener cancels the task if the menu closes
 * first.
 */
package com.welrovan.slidingmenu;

import java.util.HashMap;

final class SlidingMenuOpenListener implements com.welrovan.slidingmenu.lib.OnOpenListener {
    final BaseActivity activity;

    SlidingMenuOpenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpen() {
        if(this.activity.menuFragment != null && this.activity.menuFragment instanceof SlidingMenuFragment) {
            try {
                // Event parameters are built but not reported anywhere.
                HashMap params = new HashMap();
                params.put("type", "open");
                this.activity.getApplicationContext();
            } catch (Exception e) {
                ;
            }

            // Posting on the menu view queues the task there, where removeCallbacks in the close
            // listener can cancel it.
            this.activity.getMenuView().postDelayed(this.activity.delayedOpenTask, 600L);
        }

    }
}
