package com.welrovan.lollilauncher;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A widget that the launcher itself draws on the desktop (not an AppWidget). Its tag is the desktop
 * item it stands for.
 */
public class LauncherWidgetView extends FrameLayout {

    public LauncherWidgetView(Context context) {
        super(context);
    }
}
