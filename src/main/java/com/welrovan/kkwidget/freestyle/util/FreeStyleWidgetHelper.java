package com.welrovan.kkwidget.freestyle.util;

/**
 * Names the free-style create broadcast shares with the launcher.
 */
public final class FreeStyleWidgetHelper {

    /** True when the new widget was dropped at a cell (the select screen's create flag). */
    public static final String EXTRA_IS_DROP = FreeStyleConfig.EXTRA_CREATE_WIDGET;
}
