package com.welrovan.lollilauncher;

/**
 * A desktop item that the launcher draws as one of its own widgets; widgetType says which.
 */
public class LauncherItemInfo extends ItemInfo {

    public int widgetType;
    /** The page a widget being set up goes on (EditModePagedView.pendingAddItem). */
    CellLayout target;
}
