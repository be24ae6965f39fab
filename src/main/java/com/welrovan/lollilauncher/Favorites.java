package com.welrovan.lollilauncher;

import android.net.Uri;

/**
 * The favorites table of the launcher's provider: one row per desktop or hotseat item.
 */
public final class Favorites {

    public static final String TABLE = "favorites";
    public static final Uri CONTENT_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/" + TABLE + "?notify=true");

    public static final int CONTAINER_DESKTOP = -100;
    public static final int CONTAINER_HOTSEAT = -101;

    public static final String _ID = "_id";
    public static final String TITLE = "title";
    public static final String INTENT = "intent";
    public static final String CONTAINER = "container";
    public static final String SCREEN = "screen";
    public static final String CELLX = "cellX";
    public static final String CELLY = "cellY";
    public static final String SPANX = "spanX";
    public static final String SPANY = "spanY";
    public static final String ITEM_TYPE = "itemType";
    public static final String ICON_TYPE = "iconType";
    public static final String ICON_PACKAGE = "iconPackage";
    public static final String ICON_RESOURCE = "iconResource";
    public static final String ICON = "icon";
    public static final String APPWIDGET_ID = "appWidgetId";
    /** An item's own swipe actions (SwipeActionInfo): up action, value, intent, then down's, one a line. */
    public static final String SWIPE_ACTIONS = "swipeActions";

    private Favorites() {
    }
}
