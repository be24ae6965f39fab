/*
 * Orders apps by the order values stored in the database. The records are loaded once in the
 * constructor into a map keyed by flattened component name. When the store is empty, comparison
 * defers to the launcher's default app comparator; otherwise apps with no record sort after those
 * with one.
 */
package com.welrovan.draggablegridviewpager;

import android.content.Context;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.LauncherModel;
import com.welrovan.lollilauncher.db.ItemDatabase;
import com.welrovan.lollilauncher.db.ItemRecord;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class SavedOrderComparator implements Comparator {

    private boolean storeEmpty;
    HashMap recordsByKey;

    public SavedOrderComparator(Context context) {
        ItemDatabase database = ItemDatabase.getInstance(context);
        recordsByKey = new HashMap();
        List records = database.loadAll();
        if (records.size() == 0) {
            storeEmpty = true;
        } else {
            storeEmpty = false;
        }
        for (ItemRecord record : (List<ItemRecord>) records) {
            recordsByKey.put(record.key, record);
        }
    }

    @Override
    public final int compare(Object object1, Object object2) {
        AppItem item1 = (AppItem) object1;
        AppItem item2 = (AppItem) object2;
        if (storeEmpty) {
            return LauncherModel.getDefaultAppComparator().compare(item1, item2);
        }
        ItemRecord record1 = (ItemRecord) recordsByKey.get(item1.componentName.flattenToString());
        ItemRecord record2 = (ItemRecord) recordsByKey.get(item2.componentName.flattenToString());
        // Two apps without records compare equal (1 - 1 = 0), and a single missing record gives 1
        // or -1, which puts that app last.
        if (record1 == null || record2 == null) {
            return (record1 == null ? 1 : 0) - (record2 == null ? 1 : 0);
        }
        return Integer.compare(record1.order, record2.order);
    }
}
