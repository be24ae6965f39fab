package com.welrovan.lollilauncher;

import android.content.Context;

/**
 * A configurable launcher widget, keyed by a widget id that the launcher allocates.
 */
public class KKWidgetView extends LauncherWidgetView {

    public KKWidgetView(Context context) {
        super(context);
    }
}
