package com.welrovan.lollilauncher;

import android.view.View;
import android.view.ViewConfiguration;

/**
 * Runs a view's long click once it has been held down for the long-press time.
 */
class LongPressHelper implements Runnable {

    private final View view;
    private boolean pending;

    LongPressHelper(View view) {
        this.view = view;
    }

    void postCheck() {
        cancel();
        pending = true;
        view.postDelayed(this, ViewConfiguration.getLongPressTimeout());
    }

    void cancel() {
        pending = false;
        view.removeCallbacks(this);
    }

    @Override
    public void run() {
        if (pending && view.getParent() != null) {
            view.performLongClick();
        }
        pending = false;
    }
}
