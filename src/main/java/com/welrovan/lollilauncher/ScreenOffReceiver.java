package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the hidden-apps screen when the screen goes off, so it is not left open for the next
 * person.
 */
final class ScreenOffReceiver extends BroadcastReceiver {
    final Activity activity;

    ScreenOffReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            activity.finish();
        }
    }
}
