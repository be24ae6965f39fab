package com.welrovan.slidingmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A row of the sliding menu. It loads while the menu is open (show) and stops when it closes
 * (hide); destroy releases it for good.
 */
public class BaseContainer extends LinearLayout {

    private boolean destroyed;

    public BaseContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public BaseContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void show() {
        startLoading();
    }

    public void hide() {
        stopLoading();
    }

    /** Runs once: the rows' receivers throw when unregistered twice. */
    public void destroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        stopLoading();
        unregisterReceivers();
        onDestroy();
    }

    public void startLoading() {
    }

    public void stopLoading() {
    }

    public void unregisterReceivers() {
    }

    public void onDestroy() {
    }
}
