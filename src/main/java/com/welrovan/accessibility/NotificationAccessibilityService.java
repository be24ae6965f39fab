package com.welrovan.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.welrovan.kkwidget.toolbox.battery.HibernateActivity;
import com.welrovan.lollilauncher.R;

/**
 * The app's accessibility service; while the user has it turned on, isRunning is true, and it
 * force-stops the apps that the hibernate screen queues.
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

    /**
     * Auto hibernate: on the details screen of the queued app it taps Force stop, in the confirmation
     * OK; then, or when Force stop is off (the app is not running), the next app follows.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo root = getRootInActiveWindow();
        if (HibernateActivity.autoStopQueue.isEmpty() || root == null
                || !"com.android.settings".equals(String.valueOf(event.getPackageName()))) {
            return;
        }
        AccessibilityNodeInfo ok = find(root, "android:id/button1");
        AccessibilityNodeInfo stop = find(root, getString(R.string.hibernate_force_stop));
        if (ok != null) {
            ok.performAction(AccessibilityNodeInfo.ACTION_CLICK);
        } else if (stop == null) {
            return;
        } else if (stop.isEnabled()) {
            stop.performAction(AccessibilityNodeInfo.ACTION_CLICK);
            return;
        }
        HibernateActivity.autoStopQueue.poll();
        HibernateActivity.stopNext(this);
    }

    /** The first node in the tree whose view id or text is the given one. */
    private static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String name) {
        if (node == null || name.equals(node.getViewIdResourceName()) || (node.getText() != null && name.equals(node.getText().toString()))) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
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
