/*
 * Reads and writes what the launcher shows. loadAllApps asks the package manager for every
 * launcher activity, wraps each as an AppItem, and groups the installed widget providers by
 * package. loadWorkspace reads the page order from the screens table and each usable row of
 * Favorites, then moves every item whose container is a loaded folder's id into that folder. The
 * static add, move, update and delete helpers write one item's row through values(), which writes
 * the same columns loadWorkspace decodes, the six-part swipe string among them. A row with no
 * title takes its app's label from allAppsList, so that label is empty unless loadAllApps has
 * already filled the list.
 */
package com.welrovan.lollilauncher;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.welrovan.draggablegridviewpager.SavedOrderComparator;

import java.net.URISyntaxException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Loads what the launcher shows: the launchable apps from the package manager, and the desktop
 * pages and items from the launcher's provider.
 */
public class LauncherModel {

    /**
     * With no id segment after the table name, LauncherProvider.where leaves the selection as
     * given, so a null selection on this uri reads or deletes every page row.
     */
    static final Uri SCREENS_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/"
            + LauncherProvider.TABLE_WORKSPACE_SCREENS);

    private final Context context;
    public final IconCache iconCache;
    /**
     * Cleared and refilled by each loadAllApps call; labelOf reads it.
     */
    public final AllAppsList allAppsList = new AllAppsList();
    /** The desktop and hotseat items (folders among them); the model's list under the name the stats use. */
    static final ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
    /**
     * Refers to the static list, so every LauncherModel reads, clears and refills one shared list;
     * folder children are taken out of it at the end of loadWorkspace.
     */
    final ArrayList<ItemInfo> workspaceItems = items;
    /**
     * Page ids in display order: first the ids ranked in the screens table, then ids that only
     * desktop rows name, in ascending order.
     */
    final ArrayList<Long> workspaceScreens = new ArrayList<Long>();
    /** The folders of the desktop and the hotseat by id. */
    static final HashMap<Long, FolderInfo> folders = new HashMap<Long, FolderInfo>();

    LauncherModel(Context context, IconCache iconCache) {
        this.context = context;
        this.iconCache = iconCache;
    }

    /** The apps with a launcher entry, as AppItems. */
    public static class AllAppsList {
        /**
         * Replaced as a whole on each loadAllApps call, never merged.
         */
        public final ArrayList<AppItem> data = new ArrayList<AppItem>();
    }

    /**
     * Rebuilds both the app list and widgetProviders. An app with two launcher activities yields
     * two AppItems, and a package with several providers gets one list holding all of them, in the
     * order AppWidgetManager returns them.
     */
    void loadAllApps() {
        PackageManager pm = context.getPackageManager();
        // MAIN plus LAUNCHER matches exactly the activities that have an entry in a launcher.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        // Cleared only after the query has returned, so a second call replaces the list rather
        // than adding to it.
        allAppsList.data.clear();
        for (ResolveInfo info : infos) {
            allAppsList.data.add(new AppItem(pm, info, iconCache, null));
        }
        // Cleared for the same reason; providers of uninstalled packages drop out of the map.
        widgetProviders.clear();
        for (AppWidgetProviderInfo provider : AppWidgetManager.getInstance(context).getInstalledProviders()) {
            String pkg = provider.provider.getPackageName();
            // The first provider of a package creates its list, and each later one is appended to
            // it.
            if (!widgetProviders.containsKey(pkg)) {
                widgetProviders.put(pkg, new ArrayList<AppWidgetProviderInfo>());
            }
            widgetProviders.get(pkg).add(provider);
        }
    }

    /** Reads the pages in rank order, then every app and shortcut item of the desktop and hotseat. */
    void loadWorkspace() {
        ContentResolver resolver = context.getContentResolver();
        // Both lists are emptied, so a reload replaces the pages and items rather than merging
        // them; folders is rebuilt further down.
        workspaceScreens.clear();
        workspaceItems.clear();
        // Sorted by screenRank, so the pages come back in the order saveScreenOrder wrote, where a
        // page's rank is its index.
        Cursor screens = resolver.query(SCREENS_URI, new String[] { "_id" }, null, null, "screenRank");
        // The finally block closes the cursor even when a read throws.
        try {
            while (screens.moveToNext()) {
                workspaceScreens.add(screens.getLong(0));
            }
        } finally {
            screens.close();
        }
        // Pages that desktop items name but the screens table lacks. Example: ranked pages [5, 2]
        // and desktop items on pages 2, 9 and 7 collect [9, 7], which are sorted to [7, 9], so
        // workspaceScreens becomes [5, 2, 7, 9].
        ArrayList<Long> unranked = new ArrayList<Long>();
        // A null projection returns every column; each getColumnIndexOrThrow below throws if its
        // column is absent.
        Cursor c = resolver.query(Favorites.CONTENT_URI, null, null, null, null);
        try {
            while (c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
                String intentUri = c.getString(c.getColumnIndexOrThrow(Favorites.INTENT));
                ItemInfo item;
                // Both folder kinds become FolderInfo; their children are attached after the whole
                // cursor has been read.
                if (itemType == FolderInfo.ITEM_TYPE_FOLDER || itemType == FolderInfo.ITEM_TYPE_PRIVATE_FOLDER) {
                    item = new FolderInfo();
                } else if (itemType == ItemInfo.ITEM_TYPE_LAUNCHER_WIDGET) {
                    // For a launcher-drawn widget, the appWidgetId column holds the widget type,
                    // the same column values() writes it back to.
                    item = new LauncherItemInfo();
                    ((LauncherItemInfo) item).widgetType = c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID));
                } else if (itemType == ItemInfo.ITEM_TYPE_APPWIDGET) {
                    // A system app widget keeps the appWidgetId that the system handed out.
                    item = new ItemInfo();
                    item.appWidgetId = c.getInt(c.getColumnIndexOrThrow(Favorites.APPWIDGET_ID));
                } else if ((itemType != ItemInfo.ITEM_TYPE_APPLICATION && itemType != ItemInfo.ITEM_TYPE_SHORTCUT)
                        || intentUri == null) {
                    // Rows of any other type, and app or shortcut rows without an intent, are
                    // skipped and never reach workspaceItems.
                    continue;
                } else {
                    item = new ItemInfo();
                    try {
                        // Parses the uri that values() stored with toUri(0); a row whose uri does
                        // not parse is skipped.
                        item.intent = Intent.parseUri(intentUri, 0);
                    } catch (URISyntaxException e) {
                        continue;
                    }
                }
                item.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
                item.itemType = itemType;
                item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
                item.screen = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
                item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
                item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
                // A stored span below 1, such as 0, is read as one cell.
                item.spanX = Math.max(1, c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX)));
                item.spanY = Math.max(1, c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY)));
                item.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
                // The stored bitmap is decoded only when iconType is 1; rows of any other icon
                // type get no icon from this column here.
                if (icon != null && c.getInt(c.getColumnIndexOrThrow(Favorites.ICON_TYPE)) == 1) {
                    item.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                }
                // The column holds six newline-separated fields in the order values() joins them:
                // up action, up value, up intent, down action, down value, down intent.
                String swipe = c.getString(c.getColumnIndexOrThrow(Favorites.SWIPE_ACTIONS));
                if (swipe != null) {
                    // The limit of -1 keeps trailing empty fields. Example: "8\n\n\n0\n\n" splits
                    // into ["8", "", "", "0", "", ""], while a plain split would drop the three
                    // trailing empties and leave only four entries.
                    String[] s = swipe.split("\n", -1);
                    item.swipeActionInfo.swipeUpAction = Integer.parseInt(s[0]);
                    item.swipeActionInfo.swipeUpValue = s[1];
                    item.swipeActionInfo.swipeUpIntent = s[2];
                    item.swipeActionInfo.swipeDownAction = Integer.parseInt(s[3]);
                    item.swipeActionInfo.swipeDownValue = s[4];
                    item.swipeActionInfo.swipeDownIntent = s[5];
                }
                // A row without a title takes the label of the installed app whose component
                // matches the intent, or "" when none matches.
                if (item.title == null && item.intent != null) {
                    item.title = labelOf(item.intent);
                }
                // Only desktop items add pages; each unknown page id is recorded once, and ids
                // already ranked are not added again.
                if (item.container == Favorites.CONTAINER_DESKTOP && !workspaceScreens.contains(item.screen)
                        && !unranked.contains(item.screen)) {
                    unranked.add(item.screen);
                }
                // Each kept row is added here, folder children too; those are moved out after the
                // loop.
                workspaceItems.add(item);
            }
        } finally {
            c.close();
        }
        // Unranked pages go after the ranked ones in ascending id order.
        Collections.sort(unranked);
        workspaceScreens.addAll(unranked);
        // The folder map is rebuilt from this load alone, so folders deleted since the last load
        // drop out.
        folders.clear();
        for (ItemInfo item : workspaceItems) {
            if (item instanceof FolderInfo) {
                folders.put(item.id, (FolderInfo) item);
            }
        }
        // Walks backwards so that remove(i) only shifts entries already visited.
        for (int i = workspaceItems.size() - 1; i >= 0; i--) {
            ItemInfo item = workspaceItems.get(i);
            // An item whose container is not the id of a loaded folder stays in the top-level
            // list.
            FolderInfo folder = folders.get(item.container);
            if (folder != null) {
                workspaceItems.remove(i);
                // Inserting at the front while walking backwards keeps the children in cursor
                // order. Example: children A and B at indices 3 and 5 give [B] first, then [A, B].
                folder.contents.add(0, item);
            }
        }
    }

    /**
     * Finds only folders read by the last loadWorkspace.
     */
    static FolderInfo getFolderById(long id) {
        return folders.get(id);
    }

    /** Saves a new item at a place: a page's cell, a hotseat cell, or a folder's cell. */
    static void addItemToDatabase(Context context, ItemInfo item, long container, long screen, int cellX, int cellY) {
        // The place is set on the item first because values() reads it from there.
        item.container = container;
        item.screen = screen;
        item.cellX = cellX;
        item.cellY = cellY;
        ContentValues values = values(item);
        // An id of 0 or more becomes the row's _id; a negative id lets SQLite choose one.
        if (item.id >= 0) {
            values.put(Favorites._ID, item.id); // an id handed out before (a launcher widget's setup)
        }
        Uri uri = context.getContentResolver().insert(Favorites.CONTENT_URI, values);
        // The provider returns the table uri with the new row id appended; that last segment
        // becomes item.id, so later updates and deletes find the row.
        item.id = Long.parseLong(uri.getLastPathSegment());
    }

    static void addOrMoveItemInDatabase(Context context, ItemInfo item, long container, long screen, int cellX, int cellY) {
        // A negative id marks an item that has no row yet, so it is inserted; any other id has its
        // row updated in place.
        if (item.id < 0) {
            addItemToDatabase(context, item, container, screen, cellX, cellY);
        } else {
            item.container = container;
            item.screen = screen;
            item.cellX = cellX;
            item.cellY = cellY;
            updateItemInDatabase(context, item);
        }
    }

    public static void updateItemInDatabase(Context context, ItemInfo item) {
        // Rewrites every column values() sets, on the row with the item's id; if no row has that
        // id, nothing changes.
        context.getContentResolver().update(Favorites.CONTENT_URI, values(item), Favorites._ID + "=?",
                new String[] { String.valueOf(item.id) });
    }

    static void deleteItemFromDatabase(Context context, ItemInfo item) {
        // Removes the row by id alone; the item object keeps its fields and id.
        context.getContentResolver().delete(Favorites.CONTENT_URI, Favorites._ID + "=?",
                new String[] { String.valueOf(item.id) });
    }

    /**
     * Insert and update both write this column set. Icon columns are not part of it, so an update
     * leaves a stored icon as it was.
     */
    private static ContentValues values(ItemInfo item) {
        ContentValues values = new ContentValues();
        values.put(Favorites.ITEM_TYPE, item.itemType);
        values.put(Favorites.CONTAINER, item.container);
        values.put(Favorites.SCREEN, item.screen);
        values.put(Favorites.CELLX, item.cellX);
        values.put(Favorites.CELLY, item.cellY);
        values.put(Favorites.SPANX, item.spanX);
        values.put(Favorites.SPANY, item.spanY);
        // A missing title stays NULL, which lets loadWorkspace fill it from the app's label.
        values.put(Favorites.TITLE, item.title == null ? null : item.title.toString());
        values.put(Favorites.INTENT, item.intent == null ? null : item.intent.toUri(0));
        // One column, two meanings: the widget type for launcher-drawn widgets, the system widget
        // id for others.
        values.put(Favorites.APPWIDGET_ID, item instanceof LauncherItemInfo ? ((LauncherItemInfo) item).widgetType : item.appWidgetId);
        SwipeActionInfo swipe = item.swipeActionInfo;
        // Joined with newlines in the order that loadWorkspace's split reads back.
        values.put(Favorites.SWIPE_ACTIONS, swipe.swipeUpAction + "\n" + swipe.swipeUpValue + "\n" + swipe.swipeUpIntent + "\n"
                + swipe.swipeDownAction + "\n" + swipe.swipeDownValue + "\n" + swipe.swipeDownIntent);
        return values;
    }

    /**
     * A linear search of the app list by component name; it gives "" when the intent has no
     * component or no app matches.
     */
    CharSequence labelOf(Intent intent) {
        for (AppItem app : allAppsList.data) {
            if (app.componentName.equals(intent.getComponent())) {
                return app.title;
            }
        }
        // An empty title rather than null.
        return "";
    }

    /** Orders apps by label, by the rules of the default locale. */
    public static Comparator<AppItem> getAppNameComparator() {
        // The collator is made once per comparator, for the default locale at the time of this
        // call.
        final Collator collator = Collator.getInstance();
        return new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                // Compares the labels as text, so the order follows the locale's collation rules
                // rather than raw character codes.
                return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        };
    }

    public static Comparator<AppItem> getDefaultAppComparator() {
        return getAppNameComparator();
    }

    /**
     * The drawer's order for a sort mode of the sorting setting: 0 by name, 1 newest install first,
     * 3 the custom order. The launcher keeps no usage counts, so 2 (most used) orders by name.
     */
    @SuppressWarnings("unchecked")
    static Comparator<AppItem> getAppComparator(Context context, int sortMode) {
        // Sort mode 3 hands the ordering to SavedOrderComparator.
        if (sortMode == 3) {
            return new SavedOrderComparator(context);
        }
        // Newest install first.
        if (sortMode == 1) {
            final PackageManager pm = context.getPackageManager();
            return new Comparator<AppItem>() {
                @Override
                public int compare(AppItem a, AppItem b) {
                    // b is compared before a, so a later install time sorts earlier. Example: a
                    // installed at 100 and b at 200 gives compare(200, 100) > 0, so b comes first.
                    return Long.compare(installTime(pm, b), installTime(pm, a));
                }
            };
        }
        return getAppNameComparator();
    }

    /**
     * Each call queries the package manager, so one comparison costs two lookups.
     */
    private static long installTime(PackageManager pm, AppItem app) {
        try {
            return pm.getPackageInfo(app.componentName.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is no longer installed counts as installed at time 0 and sorts after
            // every installed app.
            return 0;
        }
    }

    /** The installed widget providers by package, read with the apps. */
    static final HashMap<String, List<AppWidgetProviderInfo>> widgetProviders = new HashMap<String, List<AppWidgetProviderInfo>>();

    /** The store's game folders are brought up to date: open ones show their contents again. */
    static void checkGameUpdate(Context context) {
        // setPackage limits delivery to receivers in this app.
        context.sendBroadcast(new Intent("com.welrovan.lollilauncher.UPDATA_GAME_FOLDER_ACTION")
                .setPackage(context.getPackageName()));
    }

    /** The desktop's dynamic ad icons: no ad service serves them in this build, so none change. */
    static void updateDynamicAds(Launcher launcher) throws URISyntaxException {
    }

    /** Saves the pages' order: each screen's row with its place in workspaceScreens as screenRank. */
    void saveScreenOrder() {
        // Deletes every page row, then writes one row per page with its list index as rank;
        // loadWorkspace reads them back sorted by rank, so the order survives a reload.
        ContentResolver resolver = context.getContentResolver();
        // Without this delete, the row of a removed page would stay, and inserting an id that
        // already has a row would clash with the primary key.
        resolver.delete(SCREENS_URI, null, null);
        for (int i = 0; i < workspaceScreens.size(); i++) {
            ContentValues values = new ContentValues();
            values.put("_id", workspaceScreens.get(i));
            // Rank is the position in workspaceScreens: the first page gets 0.
            values.put("screenRank", i);
            resolver.insert(SCREENS_URI, values);
        }
    }
}
