package com.welrovan.lollilauncher;

import android.appwidget.AppWidgetHostView;
import android.content.Context;

/**
 * A system widget placed on the desktop, as the launcher's widget host makes it.
 */
public class WidgetInfo extends AppWidgetHostView {

    public WidgetInfo(Context context) {
        super(context);
    }
}
