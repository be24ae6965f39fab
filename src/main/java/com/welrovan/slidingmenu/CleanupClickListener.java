/*
 * Starts a memory cleanup when the cleaner view is clicked, unless one is already running as shown
 * by the view's cleaning flag.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.view.View;

import java.util.HashMap;

final class CleanupClickListener implements View.OnClickListener {
    final CleanupToolView view;

    CleanupClickListener(CleanupToolView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        // The cleaning flag is set before a cleanup and cleared after it, so repeated taps cannot
        // start overlapping runs.
        if(!this.view.cleaning) {
            this.view.startCleanup();
        }

        // Event parameters are built but not reported anywhere.
        HashMap params = new HashMap();
        params.put("type", "clickCleaner");
        Context context = this.view.context;
    }
}
