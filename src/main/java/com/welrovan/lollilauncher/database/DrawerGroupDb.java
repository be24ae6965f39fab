/*
 * Keeps drawer group membership in one SQLite table of (groupId, component) rows behind a
 * process-wide helper. getInstance hands out one shared instance bound to the application context.
 * Rows are written one app at a time, removed a whole group at a time, and read back for a single
 * group sorted by row id.
 */
package com.welrovan.lollilauncher.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The apps of each drawer group, one row per app.
 */
public final class DrawerGroupDb extends SQLiteOpenHelper {
    private static final String TABLE = "group_apps";
    private static DrawerGroupDb instance;
    private final Context context;

    private DrawerGroupDb(Context context) {
        super(context, "drawer_groups.db", null, 1);
        this.context = context;
    }

    public static synchronized DrawerGroupDb getInstance(Context context) {
        // The instance is rebuilt when the application context differs, and it is only ever built
        // from the application context, so the helper never holds an activity.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DrawerGroupDb(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id aliases SQLite's rowid, the column getGroupApps sorts by; no constraint stops the
        // same component being added twice to a group, which then gives two rows.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, groupId TEXT, component TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void deleteGroupApps(String groupId) {
        getWritableDatabase().delete(TABLE, "groupId = ?", new String[] { groupId });
    }

    public void addGroupApp(DrawerGroupItem item) {
        ContentValues values = new ContentValues();
        values.put("groupId", item.groupId);
        values.put("component", item.component);
        getWritableDatabase().insert(TABLE, null, values);
    }

    /** The components of a group's apps, in the order they were added. */
    public ArrayList<String> getGroupApps(String groupId) {
        ArrayList<String> components = new ArrayList<String>();
        Cursor c = getReadableDatabase().query(TABLE, new String[] { "component" }, "groupId = ?",
                new String[] { groupId }, null, null, "_id");
        try {
            while (c.moveToNext()) {
                components.add(c.getString(0));
            }
        } finally {
            c.close();
        }
        return components;
    }
}
