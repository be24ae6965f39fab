package com.welrovan.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * The app's accessibility service; while the user has it turned on, isRunning is true.
 */
public class NotificationAccessibilityService extends AccessibilityService {

    public static boolean isRunning;
    private static NotificationAccessibilityService instance;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        instance = this;
        isRunning = true;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        instance = null;
        isRunning = false;
        return super.onUnbind(intent);
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    /** Turns the service off, when it runs. */
    public static void disable(Context context) {
        if (instance != null) {
            instance.disableSelf();
        }
    }
}
