/*
 * Screen for arranging launcher apps in a custom order by dragging them in a paged grid. onCreate
 * copies and filters the model's app list, loads the stored ItemRecords and sorts the list with
 * the default comparator on first run or by stored order otherwise. The shared items list,
 * recordsByKey map and pending lists are read and changed by the adapter, the comparators and the
 * move handler in this package. Records for newly seen apps are inserted during onCreate, but
 * order changes stay queued until the done button calls saveChanges.
 */
package com.welrovan.draggablegridviewpager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.Button;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.IconManager;
import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherModel;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.db.ItemDatabase;
import com.welrovan.lollilauncher.db.ItemRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DraggableGridViewPagerTestActivity extends Activity {

    private DraggableGridViewPager gridPager;
    GridAdapter adapter;
    /**
     * Working app list shown by the grid; the adapter reads and reorders it directly, and an app's
     * index here is the order written to its record.
     */
    ArrayList items;
    /**
     * Records not yet written: filled by syncRecords on first run and by InitialOrderComparator
     * for apps that have no record.
     */
    List pendingInserts;
    List pendingDeletes;
    List pendingUpdates;
    /**
     * ItemRecords keyed by flattened component name, shared with the comparator and the move
     * handler.
     */
    HashMap recordsByKey;
    ItemDatabase database;
    boolean initialSetup = false;
    /**
     * Highest stored order, set by indexRecords; InitialOrderComparator places apps without a
     * record after it.
     */
    int maxPosition = 0;
    Drawable defaultIcon;
    /**
     * Highest stored record id seen by indexRecords, used by syncRecords as the base for the
     * second argument of each insert.
     */
    private int maxOrder = 0;
    LauncherModel model;

    /**
     * Opens this screen for a result with request code 301; the context must be an Activity, or
     * the cast throws ClassCastException.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DraggableGridViewPagerTestActivity.class);
        ((Activity)context).startActivityForResult(intent, 301);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draggable_grid_view_pager_test);
        getActionBar().setTitle(R.string.sort_style_custom);

        IconManager iconManager = IconManager.getInstance();
        model = iconManager.getModel();
        // Cloned so that sorting and dragging change a shallow copy rather than the model's list.
        items = (ArrayList) model.allAppsList.data.clone();
        Launcher.filterApps(this, items);
        Launcher.pruneAppList(items);

        pendingInserts = new ArrayList();
        pendingDeletes = new ArrayList();
        pendingUpdates = new ArrayList();
        recordsByKey = new HashMap();

        defaultIcon = iconManager.getIconCache().getDefaultIcon();

        database = ItemDatabase.getInstance(this);
        // Any exception while loading, sorting or syncing is caught and ignored, so the screen
        // still opens with the list in whatever order it had reached.
        try {
            List records = database.loadAll();
            if (records.size() == 0) {
                initialSetup = true;
                Collections.sort(items, LauncherModel.getDefaultAppComparator());
                syncRecords(records);
            } else {
                initialSetup = false;
                // indexRecords must run before the sort, because InitialOrderComparator reads
                // recordsByKey and maxPosition and queues inserts for apps with no record.
                indexRecords(records);
                Collections.sort(items, new InitialOrderComparator(this));
                // Writes the inserts the comparator just queued and renumbers records to their
                // sorted index.
                syncRecords(records);
            }
        } catch (Exception e) {

        }

        gridPager = (DraggableGridViewPager) findViewById(R.id.draggable_grid_view_pager);
        adapter = new GridAdapter(this, this);
        gridPager.setAdapter(adapter);
        gridPager.setGridListener(new ActivityCallback(this));

        gridPager.setOnItemClickListener(new ItemClickHandler(this));
        gridPager.setOnItemLongClickListener(new ItemLongClickHandler(this));
        // Of the three listeners, only the move handler changes any data.
        gridPager.setOnItemMoveListener(new ItemMoveHandler(this));

        Button cancel = (Button) findViewById(R.id.cancel);
        Button done = (Button) findViewById(R.id.done);
        cancel.setOnClickListener(new CancelClickListener(this));
        done.setOnClickListener(new DoneClickListener(this));
    }

    /**
     * Brings the records in line with the sorted items list. On first run it builds one record per
     * app, with order equal to its index, and queues it for saveChanges. Otherwise it inserts the
     * queued records immediately and then queues an update for each record whose order differs
     * from its index.
     */
    private void syncRecords(List records) {
        int itemsSize = items.size();
        if (initialSetup) {
            // If this is the first time we've run, then we need to queue all
            // items for saving
            for (int i = 0; i < itemsSize; i++) {
                AppItem item = (AppItem) items.get(i);
                ItemRecord record = new ItemRecord();
                record.title = item.title.toString();
                record.key = item.componentName.flattenToString();
                record.order = i;
                recordsByKey.put(record.key, record);
                pendingInserts.add(record);
            }
            return;
        }
        records.size();

        if (!pendingInserts.isEmpty()) {
            // Insert anything that's new
            if (database == null) {
                database = ItemDatabase.getInstance(this);
            }
            final int insertsSize = pendingInserts.size();
            if (insertsSize > 0) {
                for (int i = 0; i < pendingInserts.size(); i++) {
                    ItemRecord record = (ItemRecord) pendingInserts.get(i);
                    // The second argument counts up from maxOrder: with maxOrder 12, three queued
                    // records get 13, 14 and 15. Only a row id other than -1 is stored on the
                    // record and put in the map.
                    long rowId = database.insert(record, maxOrder + i + 1);
                    if (rowId != -1) {
                        record.id = (int) rowId;
                        recordsByKey.put(record.key, record);
                    }
                }
                // Cleared even after a failed insert, so saveChanges never retries a record that
                // returned -1.
                pendingInserts.clear();
            }
        }
        // Moves renumber by screen index, so stored orders with gaps are brought to the indices.
        for (int i = 0; i < itemsSize; i++) {
            ItemRecord record = (ItemRecord) recordsByKey.get(((AppItem) items.get(i)).componentName.flattenToString());
            // Apps without a record in the map, such as those whose insert failed, are skipped.
            if (record != null && record.order != i) {
                record.order = i;
                pendingUpdates.add(record);
            }
        }
    }

    /**
     * Fills recordsByKey from the stored records and keeps the largest order in maxPosition and
     * the largest id in maxOrder. Both start at 0, so negative values never lower them, and a
     * later record with a duplicate key replaces the earlier one in the map.
     */
    private void indexRecords(List records) {
        recordsByKey.clear();
        final int recordsSize = records.size();
        for (int cursorIndex = 0; cursorIndex < recordsSize; cursorIndex++) {
            ItemRecord record = (ItemRecord) records.get(cursorIndex);
            recordsByKey.put(record.key, record);
            maxPosition = record.order > maxPosition ? record.order : maxPosition;
            maxOrder = record.id > maxOrder ? record.id : maxOrder;
        }
    }

    /**
     * Writes queued inserts with the one-argument insert and queued updates, then empties both
     * queues. A record dragged several times is queued once per move, but every entry is the same
     * object, so each update writes its final order.
     */
    protected final void saveChanges() {
        if (database == null) {
            database = ItemDatabase.getInstance(this);
        }
        if (pendingInserts.size() > 0) {
            for (ItemRecord record : (List<ItemRecord>) pendingInserts) {
                database.insert(record);
            }
            pendingInserts.clear();
        }
        if (pendingUpdates.size() > 0) {
            for (ItemRecord record : (List<ItemRecord>) pendingUpdates) {
                database.update(record);
            }
            pendingUpdates.clear();
        }
    }

    @Override
    protected void onDestroy() {
        recordsByKey.clear();
        pendingInserts.clear();
        pendingUpdates.clear();
        pendingDeletes.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
