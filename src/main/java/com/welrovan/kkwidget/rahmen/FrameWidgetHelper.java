package com.welrovan.kkwidget.rahmen;

import com.welrovan.lollilauncher.Launcher;

/**
 * Names the photo-frame widget's create broadcast shares with the launcher.
 */
public final class FrameWidgetHelper {

    public static final String ACTION_WIDGET_CREATE = "com.welrovan.kkwidget.rahmen.ACTION_WIDGET_CREATE";
    public static final String EXTRA_WIDGET_ID = "extra_widget_id";
    public static final String EXTRA_IS_DROP = "extra_is_drop";
    public static final int INVALID_WIDGET_ID = -1;

    /**
     * Called once the launcher placed the frame widget widgetId. The frame's photos are already
     * saved under its id (PhotoPrefs); the frame views that show them are not in this program, so
     * there is nothing more to tell.
     */
    public static void onWidgetAdded(Launcher launcher, int widgetId) {
    }
}
