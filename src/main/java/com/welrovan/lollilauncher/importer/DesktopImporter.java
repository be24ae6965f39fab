/*
 * Copies another launcher's home-screen layout into this app's own settings provider. loadItems
 * reads favorites rows into ItemEntry objects, rewriting AWD hotseat rows and dropping some
 * hotseat slots, while loadScreens reads workspaceScreens rows and collectScreens instead derives
 * screens from the desktop items' screen numbers. saveToProvider then replaces this app's
 * favorites and workspaceScreens tables with the collected lists, shifting desktop screen ids up
 * by one. The items and screens lists are the state these calls share, so collectScreens must run
 * before saveToProvider, which changes each desktop item's screen in place.
 */
package com.welrovan.lollilauncher.importer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DesktopImporter {

    /**
     * Bulk deletes go through the notify=true URIs and the per-row inserts through the
     * notify=false ones.
     */
    public static final Uri workspaceScreensUri = Uri
            .parse("content://com.welrovan.lollilauncher.settings/workspaceScreens?notify=true");
    public static final Uri workspaceScreensNoNotifyUri = Uri
            .parse("content://com.welrovan.lollilauncher.settings/workspaceScreens?notify=false");
    public static final Uri favoritesUri = Uri
            .parse("content://com.welrovan.lollilauncher.settings/favorites?notify=true");
    public static final Uri favoritesNoNotifyUri = Uri
            .parse("content://com.welrovan.lollilauncher.settings/favorites?notify=false");

    /**
     * Column names used both to read the source launcher's favorites cursor and to write rows into
     * this app's provider, so the same names must exist on both sides.
     */
    private String idColumn = "_id";
    private String itemTypeColumn = "itemType";
    private String containerColumn = "container";
    private String screenColumn = "screen";
    private String cellXColumn = "cellX";
    private String cellYColumn = "cellY";
    private String spanXColumn = "spanX";
    private String spanYColumn = "spanY";
    private String titleColumn = "title";
    private String intentColumn = "intent";
    private String iconTypeColumn = "iconType";
    private String iconPackageColumn = "iconPackage";
    private String iconResourceColumn = "iconResource";
    private String iconColumn = "icon";
    private String hotseatRankColumn = "hotseatRank";

    /**
     * Hold ItemEntry and ScreenEntry objects; they start empty, are filled by the load and collect
     * methods, and are then written out by saveToProvider.
     */
    private List items = new ArrayList();
    private List screens = new ArrayList();

    // Returns 0 when the intent names a component that resolves to an activity,
    // otherwise the given value unchanged.
    private static int sanitizeContainer(Context context, int container,
                                         String intentString) {
        // Any parse or lookup failure is caught and printed, leaving the value unchanged; an
        // intent without an explicit component also leaves it unchanged.
        try {
            Intent intent = Intent.parseUri(intentString, 0);
            if (intent.getComponent() != null) {
                List<ResolveInfo> list = context.getPackageManager()
                        .queryIntentActivities(intent, 0);
                if (list.size() > 0) {
                    container = 0;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return container;
    }

    public final void collectScreens() {
        // With no items loaded, the screens list is left exactly as it was.
        if (items.size() > 0) {
            List<Integer> list = new ArrayList<Integer>();
            screens.clear();
            // Gathers each distinct screen number of desktop items (container -100) in first-seen
            // order; items in other containers are ignored.
            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                ItemEntry item = (ItemEntry) iterator.next();
                if (item.container == -100) {
                    int screen = item.screen;
                    if (!list.contains(screen)) {
                        list.add(screen);
                    }
                }
            }

            // Rank is the position in that order: item screens 2, 0, 2, 1 give entries (id 2, rank
            // 0), (id 0, rank 1), (id 1, rank 2).
            int count = list.size();
            for (int i = 0; i < count; i++) {
                int screenId = list.get(i);
                ScreenEntry screen = new ScreenEntry(this, (byte) 0);
                screen.screenId = screenId;
                screen.screenRank = i;
                screens.add(screen);
            }
        }
    }

    public final void saveToProvider(Context context, ContentResolver resolver) {

        // With no items, nothing is deleted or inserted here and the existing favorites stay.
        if (items.size() > 0) {
            // All existing favorites rows go before the loaded items are inserted, so the import
            // replaces the layout rather than merging into it.
            resolver.delete(favoritesUri, null, null);

            for (Iterator iterator = items.iterator(); iterator.hasNext(); ) {
                ItemEntry item = (ItemEntry) iterator.next();
                ContentValues values = new ContentValues();
                values.put(item.importer.idColumn, Long.valueOf(item.id));
                values.put(item.importer.itemTypeColumn,
                        Integer.valueOf(item.itemType));
                values.put(item.importer.containerColumn,
                        Integer.valueOf(item.container));
                // Desktop screens move up by one and the change is written back into the item, so
                // source screen 0 is stored as 1 and a second call would shift it again.
                if (item.container == -100) {
                    ++item.screen;
                }
                values.put(item.importer.screenColumn, Integer.valueOf(item.screen));
                values.put(item.importer.cellXColumn, Integer.valueOf(item.cellX));
                values.put(item.importer.cellYColumn, Integer.valueOf(item.cellY));
                values.put(item.importer.spanXColumn, Integer.valueOf(item.spanX));
                values.put(item.importer.spanYColumn, Integer.valueOf(item.spanY));
                // Null text columns are left out of the row instead of being written.
                if (item.title != null) {
                    values.put(item.importer.titleColumn, item.title);
                }
                if (item.intent != null) {
                    values.put(item.importer.intentColumn, item.intent);
                }
                values.put(item.importer.iconTypeColumn,
                        Integer.valueOf(item.iconType));
                if (item.iconPackage != null) {
                    values.put(item.importer.iconPackageColumn, item.iconPackage);
                }

                if (item.iconResource != null) {
                    values.put(item.importer.iconResourceColumn, item.iconResource);
                }

                // The icon blob is put even when it is null.
                values.put(item.importer.iconColumn, item.icon);
                resolver.insert(favoritesNoNotifyUri, values);
            }

            // This flag is set only when items were written; mode 0 is the private mode.
            SharedPreferences preferences = context.getSharedPreferences(
                    "com.welrovan.lollilauncher.prefs",
                    0);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("LOAD_FIRST_PAGE_AFTER_IMPORT", true);
            editor.commit();
        }
        // Screens are handled independently of items: a non-empty screens list clears and rewrites
        // workspaceScreens even when no items were loaded.
        if (screens.size() > 0) {
            resolver.delete(workspaceScreensUri, null, null);
            for (Iterator iterator1 = screens.iterator(); iterator1.hasNext(); ) {
                ScreenEntry screen = (ScreenEntry) iterator1.next();
                ContentValues values = new ContentValues();
                // Shifted by one like the desktop items' screens above, so they still match.
                values.put("_id", Long.valueOf(screen.screenId + 1));
                values.put("screenRank", Integer.valueOf(screen.screenRank));
                resolver.insert(workspaceScreensNoNotifyUri, values);
            }

        }
    }

    public final void loadItems(Context context, Cursor cursor,
                                LauncherInfo launcher) {
        // A null cursor leaves items untouched.
        if (cursor == null)
            return;
        // Column lookups sit in the outer try, so a missing required column throws
        // IllegalArgumentException out of this method after the finally closes the cursor, and
        // importDesktop then reports failure.
        try {
        int idColumnIdx = cursor.getColumnIndexOrThrow(idColumn);
        int intentColumnIdx = cursor.getColumnIndexOrThrow(intentColumn);
        int titleColumnIdx = cursor.getColumnIndexOrThrow(titleColumn);
        int iconTypeColumnIdx = cursor.getColumnIndexOrThrow(iconTypeColumn);
        int iconColumnIdx = cursor.getColumnIndexOrThrow(iconColumn);
        int iconPackageColumnIdx = cursor.getColumnIndexOrThrow(iconPackageColumn);
        int iconResourceColumnIdx = cursor.getColumnIndexOrThrow(iconResourceColumn);
        int containerColumnIdx = cursor.getColumnIndexOrThrow(containerColumn);
        int itemTypeColumnIdx = cursor.getColumnIndexOrThrow(itemTypeColumn);
        int screenColumnIdx = cursor.getColumnIndexOrThrow(screenColumn);
        int cellXColumnIdx = cursor.getColumnIndexOrThrow(cellXColumn);
        int cellYColumnIdx = cursor.getColumnIndexOrThrow(cellYColumn);
        int spanXColumnIdx = cursor.getColumnIndexOrThrow(spanXColumn);
        int spanYColumnIdx = cursor.getColumnIndexOrThrow(spanYColumn);
        // hotseatRank is optional; getColumnIndex gives -1 when the source has no such column.
        int hotseatRankColumnIdx = cursor.getColumnIndex(hotseatRankColumn);

        try {
            // Items are cleared only after every required column was found.
            items.clear();

            while (cursor.moveToNext()) {
                ItemEntry item = new ItemEntry(this, (byte) 0);
                item.cellX = cursor.getInt(cellXColumnIdx);
                item.cellY = cursor.getInt(cellYColumnIdx);
                item.container = cursor.getInt(containerColumnIdx);
                item.icon = cursor.getBlob(iconColumnIdx);
                item.iconPackage = cursor.getString(iconPackageColumnIdx);
                item.iconResource = cursor.getString(iconResourceColumnIdx);
                item.iconType = cursor.getInt(iconTypeColumnIdx);
                item.id = cursor.getLong(idColumnIdx);
                item.intent = cursor.getString(intentColumnIdx);
                item.itemType = cursor.getInt(itemTypeColumnIdx);
                // The item type passes through sanitizeContainer, so it becomes 0 when the intent
                // names a component that resolves on this device and otherwise keeps the value
                // read.
                item.itemType = sanitizeContainer(context, item.itemType,
                        item.intent);
                item.spanX = cursor.getInt(spanXColumnIdx);
                item.spanY = cursor.getInt(spanYColumnIdx);
                item.title = cursor.getString(titleColumnIdx);

                // Hotseat rows (container -101) take their position from hotseatRank when that
                // column exists; every other row uses screen.
                if (hotseatRankColumnIdx != -1
                        && item.container == -101) {
                    item.screen = cursor.getInt(hotseatRankColumnIdx);
                } else {
                    item.screen = cursor.getInt(screenColumnIdx);
                }

                // For AWD sources, container -200 rows become hotseat rows: cellY -1 becomes 0,
                // cellX moves up by one and wraps from 5 to 0 (cellX 4 gives 0), and a screen of
                // -1 takes the new cellX.
                if (launcher instanceof AwdLauncher) {
                    if (item.container == -200) {
                        item.container = -101;
                        if (item.cellY == -1) {
                            item.cellY = 0;
                        }
                        item.cellX++;
                        if (item.cellX == 5) {
                            item.cellX = 0;
                        }
                        if (item.screen == -1 && item.cellX != -1) {
                            item.screen = item.cellX;
                        }
                    }
                }

                // Hotseat entries at cellX 2 are skipped; after the AWD shift above this also
                // covers source cellX 1.
                if (item.container == -101 && item.cellX == 2)
                    continue;
                items.add(item);
            }

        } catch (Exception e) {
            // Reading stops at the first failing row; rows read so far are kept.
        }
        } finally {
            cursor.close();
        }
    }

    public final void loadScreens(Cursor cursor) {
        // A null cursor returns before clearing, so screens keep their earlier contents.
        if (cursor == null) {
            return;
        }

        try {
            // Screens are cleared before the column lookups, and a missing column is swallowed by
            // the catch below, so such a source leaves the list empty rather than making
            // importDesktop fall back to collectScreens.
            screens.clear();
            int idColumnIdx = cursor.getColumnIndexOrThrow("_id");
            int orderColumnIdx = cursor.getColumnIndexOrThrow("screenRank");
            while (cursor.moveToNext()) {
            ScreenEntry screen = new ScreenEntry(this, (byte) 0);
            screen.screenId = cursor.getLong(idColumnIdx);
            screen.screenRank = cursor.getInt(orderColumnIdx);
            screens.add(screen);
            }
        } catch (Exception e) {
        } finally {
            cursor.close();
        }
    }

}
