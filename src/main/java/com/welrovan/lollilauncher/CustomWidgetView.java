package com.welrovan.lollilauncher;

import android.content.Context;

/**
 * One of the launcher's fixed built-in widgets, chosen by its widget type.
 */
public class CustomWidgetView extends LauncherWidgetView {

    public CustomWidgetView(Context context) {
        super(context);
    }
}
