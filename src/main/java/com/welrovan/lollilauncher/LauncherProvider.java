/*
 * Keeps the desktop items and the page order in two SQLite tables behind one content authority.
 * The uri's first path segment names the table, and an optional second segment names one row by
 * id. query, insert, update and delete each check the table through table() and add the id
 * condition through where() and whereArgs(). After a write that changed something, observers of
 * the uri are notified unless the uri carries notify=false. Two package methods read favorites
 * directly: one hands out the next free id, the other tests whether any item's intent names a
 * package.
 */
package com.welrovan.lollilauncher;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The launcher's own store of desktop items ("favorites") and desktop pages ("workspaceScreens").
 * A uri names the table as its first path segment; "?notify=false" keeps observers quiet.
 */
public class LauncherProvider extends ContentProvider {

    /**
     * The authority in LauncherModel.SCREENS_URI and Favorites.CONTENT_URI.
     */
    public static final String AUTHORITY = "com.welrovan.lollilauncher.settings";
    static final String TABLE_WORKSPACE_SCREENS = "workspaceScreens";

    private DatabaseHelper helper;

    @Override
    public boolean onCreate() {
        helper = new DatabaseHelper(getContext());
        // From creation on, this instance is reachable through IconManager.provider.
        IconManager.provider = this;
        return true;
    }

    @Override
    public String getType(Uri uri) {
        // Single-row uris get the directory type too.
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(table(uri), projection, where(uri, selection), whereArgs(uri, selectionArgs), null, null, sortOrder);
        // The cursor watches the queried uri, so notify() on it tells the cursor's observers that
        // its data changed.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on failure.
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        // A failed insert returns null and notifies no one.
        if (id < 0) {
            return null;
        }
        notify(uri);
        // The appended id is what LauncherModel.addItemToDatabase reads back as the item's id.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Observers hear only of deletes that removed at least one row.
        int count = helper.getWritableDatabase().delete(table(uri), where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(table(uri), values, where(uri, selection), whereArgs(uri, selectionArgs));
        if (count > 0) {
            notify(uri);
        }
        return count;
    }

    private static String table(Uri uri) {
        // A uri without a path gives null here and is then rejected.
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        // Any name other than the two tables throws IllegalArgumentException, before the database
        // is touched.
        if (!Favorites.TABLE.equals(table) && !TABLE_WORKSPACE_SCREENS.equals(table)) {
            throw new IllegalArgumentException("Unknown uri " + uri);
        }
        return table;
    }

    /** A single-item uri (as insert returns) adds its id to the selection. */
    private static String where(Uri uri, String selection) {
        // Example: ".../favorites/12" with selection "container=?" becomes "(container=?) AND
        // (_id=?)", and whereArgs appends "12" last so it binds to _id=?. With a null selection
        // the clause is just "_id=?".
        return uri.getPathSegments().size() < 2 ? selection : DatabaseUtils.concatenateWhere(selection, "_id=?");
    }

    private static String[] whereArgs(Uri uri, String[] selectionArgs) {
        // The row id is appended last, matching the position of _id=? at the end of the clause.
        return uri.getPathSegments().size() < 2 ? selectionArgs
                : DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { String.valueOf(ContentUris.parseId(uri)) });
    }

    private void notify(Uri uri) {
        // A missing parameter, or any value other than "false", notifies.
        if (!"false".equals(uri.getQueryParameter("notify"))) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context) {
            // Schema version 2; a database with a lower version runs onUpgrade.
            super(context, "launcher.db", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // appWidgetId defaults to -1 for rows that do not set it.
            db.execSQL("CREATE TABLE favorites (_id INTEGER PRIMARY KEY, title TEXT, intent TEXT,"
                    + " container INTEGER, screen INTEGER, cellX INTEGER, cellY INTEGER, spanX INTEGER,"
                    + " spanY INTEGER, itemType INTEGER, iconType INTEGER, iconPackage TEXT,"
                    + " iconResource TEXT, icon BLOB, appWidgetId INTEGER NOT NULL DEFAULT -1, swipeActions TEXT)");
            db.execSQL("CREATE TABLE workspaceScreens (_id INTEGER PRIMARY KEY, screenRank INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Adds the swipe column on upgrade; newly created databases get it from onCreate.
            db.execSQL("ALTER TABLE favorites ADD COLUMN swipeActions TEXT");
        }
    }

    /** The id handed out for the launcher widget being set up now; its setup screens know it by it. */
    private long pendingWidgetId = -1;

    /** Hands out the next desktop item id for a launcher widget that is set up before it is placed. */
    long generatePendingWidgetId() {
        // MAX of an empty table is NULL, which getLong reads as 0, so the first id handed out is
        // 1. Example: ids up to 41 give 42.
        Cursor c = helper.getReadableDatabase().rawQuery("SELECT MAX(_id) FROM favorites", null);
        try {
            c.moveToFirst();
            // The id is kept only in memory; no row holds it until an insert supplies it as _id.
            pendingWidgetId = c.getLong(0) + 1;
        } finally {
            c.close();
        }
        return pendingWidgetId;
    }

    /**
     * -1 until generatePendingWidgetId has run.
     */
    long getPendingWidgetId() {
        return pendingWidgetId;
    }

    /** Whether an item of the desktop, the hotseat or a folder starts an app of the package. */
    boolean containsPackage(String packageName) {
        // instr finds "component=<package>/" anywhere in the stored intent uri, the form toUri
        // gives a component; the trailing "/" keeps "com.a" from matching "com.ab".
        Cursor c = helper.getReadableDatabase().query(Favorites.TABLE, new String[] { "_id" }, "instr(intent, ?) > 0",
                new String[] { "component=" + packageName + "/" }, null, null, null);
        try {
            // True once any one row matches.
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }
}
