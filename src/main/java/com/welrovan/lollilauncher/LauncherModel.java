package com.welrovan.lollilauncher;

import android.content.ContentResolver;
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
import java.util.List;

/**
 * Loads what the launcher shows: the launchable apps from the package manager, and the desktop
 * pages and items from the launcher's provider.
 */
public class LauncherModel {

    static final Uri SCREENS_URI = Uri.parse("content://" + LauncherProvider.AUTHORITY + "/"
            + LauncherProvider.TABLE_WORKSPACE_SCREENS);

    private final Context context;
    public final IconCache iconCache;
    public final AllAppsList allAppsList = new AllAppsList();
    final ArrayList<ItemInfo> workspaceItems = new ArrayList<ItemInfo>();
    final ArrayList<Long> workspaceScreens = new ArrayList<Long>();

    LauncherModel(Context context, IconCache iconCache) {
        this.context = context;
        this.iconCache = iconCache;
    }

    /** The apps with a launcher entry, as AppItems. */
    public static class AllAppsList {
        public final ArrayList<AppItem> data = new ArrayList<AppItem>();
    }

    void loadAllApps() {
        PackageManager pm = context.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> infos = pm.queryIntentActivities(main, 0);
        allAppsList.data.clear();
        for (ResolveInfo info : infos) {
            allAppsList.data.add(new AppItem(pm, info, iconCache, null));
        }
    }

    /** Reads the pages in rank order, then every app and shortcut item of the desktop and hotseat. */
    void loadWorkspace() {
        ContentResolver resolver = context.getContentResolver();
        workspaceScreens.clear();
        workspaceItems.clear();
        Cursor screens = resolver.query(SCREENS_URI, new String[] { "_id" }, null, null, "screenRank");
        try {
            while (screens.moveToNext()) {
                workspaceScreens.add(screens.getLong(0));
            }
        } finally {
            screens.close();
        }
        ArrayList<Long> unranked = new ArrayList<Long>();
        Cursor c = resolver.query(Favorites.CONTENT_URI, null, null, null, null);
        try {
            while (c.moveToNext()) {
                int itemType = c.getInt(c.getColumnIndexOrThrow(Favorites.ITEM_TYPE));
                String intentUri = c.getString(c.getColumnIndexOrThrow(Favorites.INTENT));
                if ((itemType != ItemInfo.ITEM_TYPE_APPLICATION && itemType != ItemInfo.ITEM_TYPE_SHORTCUT)
                        || intentUri == null) {
                    continue;
                }
                ItemInfo item = new ItemInfo();
                try {
                    item.intent = Intent.parseUri(intentUri, 0);
                } catch (URISyntaxException e) {
                    continue;
                }
                item.id = c.getLong(c.getColumnIndexOrThrow(Favorites._ID));
                item.itemType = itemType;
                item.container = c.getLong(c.getColumnIndexOrThrow(Favorites.CONTAINER));
                item.screen = c.getLong(c.getColumnIndexOrThrow(Favorites.SCREEN));
                item.cellX = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLX));
                item.cellY = c.getInt(c.getColumnIndexOrThrow(Favorites.CELLY));
                item.spanX = Math.max(1, c.getInt(c.getColumnIndexOrThrow(Favorites.SPANX)));
                item.spanY = Math.max(1, c.getInt(c.getColumnIndexOrThrow(Favorites.SPANY)));
                item.title = c.getString(c.getColumnIndexOrThrow(Favorites.TITLE));
                byte[] icon = c.getBlob(c.getColumnIndexOrThrow(Favorites.ICON));
                if (icon != null && c.getInt(c.getColumnIndexOrThrow(Favorites.ICON_TYPE)) == 1) {
                    item.setIcon(BitmapFactory.decodeByteArray(icon, 0, icon.length));
                }
                if (item.title == null) {
                    item.title = labelOf(item.intent);
                }
                if (item.container == Favorites.CONTAINER_DESKTOP && !workspaceScreens.contains(item.screen)
                        && !unranked.contains(item.screen)) {
                    unranked.add(item.screen);
                }
                workspaceItems.add(item);
            }
        } finally {
            c.close();
        }
        Collections.sort(unranked);
        workspaceScreens.addAll(unranked);
    }

    private CharSequence labelOf(Intent intent) {
        for (AppItem app : allAppsList.data) {
            if (app.componentName.equals(intent.getComponent())) {
                return app.title;
            }
        }
        return "";
    }

    /** Orders apps by label, by the rules of the default locale. */
    public static Comparator<AppItem> getAppNameComparator() {
        final Collator collator = Collator.getInstance();
        return new Comparator<AppItem>() {
            @Override
            public int compare(AppItem a, AppItem b) {
                return collator.compare(String.valueOf(a.title), String.valueOf(b.title));
            }
        };
    }

    public static Comparator<AppItem> getDefaultAppComparator() {
        return getAppNameComparator();
    }

    /** The drawer's order for a sort mode of the sorting setting: 0 by name, 3 the custom order. */
    @SuppressWarnings("unchecked")
    static Comparator<AppItem> getAppComparator(Context context, int sortMode) {
        if (sortMode == 3) {
            return new SavedOrderComparator(context);
        }
        return getAppNameComparator();
    }
}
