/*
 * Keeps the custom app order in one SQLite table behind a single shared helper. loadAll reads
 * every row, sorted by item_order, into ItemRecord objects. Both inserts and update write a
 * record's title, key and order through the values builder. Because key is UNIQUE, inserting a
 * second row with an existing key fails and returns -1.
 */
package com.welrovan.lollilauncher.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/** The custom app order (table items: _id, title, key, item_order), one row per app. */
public class ItemDatabase extends SQLiteOpenHelper {
    /**
     * The one helper that every caller shares, built lazily under the class lock in getInstance.
     */
    private static ItemDatabase instance;

    private ItemDatabase(Context context) {
        super(context, "items.db", null, 1);
    }

    public static synchronized ItemDatabase getInstance(Context context) {
        if (instance == null) {
            // Holding the application context rather than the caller's keeps the helper from
            // holding an activity alive.
            instance = new ItemDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE items (_id INTEGER PRIMARY KEY, title TEXT, key TEXT UNIQUE, item_order INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<ItemRecord> loadAll() {
        List<ItemRecord> records = new ArrayList<ItemRecord>();
        // Sorted by item_order, so the list comes back in display order; SQL sets no order among
        // rows with equal item_order.
        Cursor c = getReadableDatabase().query("items", new String[] { "_id", "title", "key", "item_order" }, null,
                null, null, null, "item_order");
        try {
            while (c.moveToNext()) {
                ItemRecord record = new ItemRecord();
                // These column indexes follow the projection array above, so the two must change
                // together.
                record.id = c.getInt(0);
                record.title = c.getString(1);
                record.key = c.getString(2);
                record.order = c.getInt(3);
                records.add(record);
            }
        } finally {
            c.close();
        }
        return records;
    }

    /** Inserts the record with the given row id; returns the row id, or -1 when the row can't be written. */
    public long insert(ItemRecord record, int id) {
        ContentValues values = values(record);
        // An explicit _id lets a caller write a row under a known id; if that id or the key is
        // already taken, the insert returns -1.
        values.put("_id", id);
        return getWritableDatabase().insert("items", null, values);
    }

    /** Inserts the record under a new row id, which it keeps, so later updates reach the row. */
    public long insert(ItemRecord record) {
        long id = getWritableDatabase().insert("items", null, values(record));
        if (id != -1) {
            // Only a written row copies its new id back, so on -1 the record keeps whatever id it
            // had.
            record.id = (int) id;
        }
        return id;
    }

    public int update(ItemRecord record) {
        // Matches on record.id alone and returns the number of rows changed, 0 when no row has
        // that id.
        return getWritableDatabase().update("items", values(record), "_id=?", new String[] { String.valueOf(record.id) });
    }

    /**
     * _id is left out, so update never rewrites a row's id.
     */
    private static ContentValues values(ItemRecord record) {
        ContentValues values = new ContentValues();
        values.put("title", record.title);
        values.put("key", record.key);
        values.put("item_order", record.order);
        return values;
    }
}
