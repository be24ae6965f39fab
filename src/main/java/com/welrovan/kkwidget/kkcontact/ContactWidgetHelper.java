package com.welrovan.kkwidget.kkcontact;

/**
 * Names the contact widget's create broadcast shares with the launcher.
 */
public final class ContactWidgetHelper {

    public static final String ACTION_WIDGET_CREATE = "com.welrovan.kkwidget.kkcontact.ACTION_WIDGET_CREATE";
    public static final String EXTRA_WIDGET_ID = "extra_widget_id";
    public static final String EXTRA_IS_DROP = "extra_is_drop";
    public static final int INVALID_WIDGET_ID = -1;
}
