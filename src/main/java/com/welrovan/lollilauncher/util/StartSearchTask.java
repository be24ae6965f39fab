/*
 * Waits 140 ms, then opens a Google Now intent on API 18 and later, or the in-app search activity
 * on older versions.
 */
package com.welrovan.lollilauncher.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.welrovan.search.SearchViewActionBar;

final class StartSearchTask implements Runnable {

    private final Activity activity;

    StartSearchTask(final Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // This runs on the thread that startSearchAfterDelay creates, so the sleep doesn't
            // block the caller's thread.
            Thread.sleep(140);
        } catch (Exception e) {
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StatusBarUtils.startGoogleNow(activity);
        } else {
            activity.startActivity(new Intent(activity, SearchViewActionBar.class));
        }
    }
}
