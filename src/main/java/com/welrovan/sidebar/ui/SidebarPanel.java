package com.welrovan.sidebar.ui;

import android.content.Context;

/**
 * The "adjust handle" panel of the sidebar settings: a SidebarWindow opened from the screen that
 * offers it.
 */
public class SidebarPanel extends SidebarWindow {

    public SidebarPanel(Context context) {
        super(context);
    }
}
