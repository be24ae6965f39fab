package com.welrovan.lollilauncher;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * One item of the desktop or the hotseat, as the launcher's provider stores it.
 */
public class ItemInfo {

    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    /** One of the launcher's own widgets (LauncherItemInfo); its appWidgetId column holds the widget type. */
    public static final int ITEM_TYPE_LAUNCHER_WIDGET = 5;

    public long id = -1;
    public int itemType;
    public long container = Favorites.CONTAINER_DESKTOP;
    public long screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public CharSequence title;
    public Intent intent;
    /** The system widget a widget item (itemType 4) shows. */
    public int appWidgetId = -1;
    public Bitmap icon;

    public ItemInfo() {
    }

    /** An app item for the component, with its icon from the cache. */
    public ItemInfo(ComponentName component, IconCache iconCache) {
        itemType = ITEM_TYPE_APPLICATION;
        intent = makeLaunchIntent(component);
        icon = iconCache.getIcon(component);
    }

    public Bitmap getIcon(IconCache iconCache) {
        if (icon == null && intent != null && intent.getComponent() != null) {
            icon = iconCache.getIcon(intent.getComponent());
        }
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    static Intent makeLaunchIntent(ComponentName component) {
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setComponent(component)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    /** What swiping up or down on this item does. */
    public SwipeActionInfo swipeActionInfo = new SwipeActionInfo();
}
