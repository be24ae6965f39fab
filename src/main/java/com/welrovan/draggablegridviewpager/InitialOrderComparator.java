package com.welrovan.draggablegridviewpager;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.db.ItemRecord;

import java.util.Comparator;
import java.util.List;

/**
 * Sorts by the stored order in activity.recordsByKey. As a side effect, it queues a new record in
 * pendingInserts for each app that has no record.
 */
final class InitialOrderComparator implements Comparator {

    final DraggableGridViewPagerTestActivity activity;

    InitialOrderComparator(DraggableGridViewPagerTestActivity p_activity) {
        activity = p_activity;
    }

    /**
     * An app without a record sorts after the apps with one, and equal to the others without; any
     * exception compares as equal (0).
     */
    private int compareRecords(AppItem app1, AppItem app2) {
        int comparison = 0;
        try {
            ItemRecord record1 = (ItemRecord) activity.recordsByKey.get(app1.componentName.flattenToString());
            ItemRecord record2 = (ItemRecord) activity.recordsByKey.get(app2.componentName.flattenToString());
            // Apps without a record go after those with one, in the order they had.
            int unrecorded = (record1 == null ? 1 : 0) - (record2 == null ? 1 : 0);
            if (record1 == null) {
                record1 = new ItemRecord();
                record1.title = app1.title.toString();
                record1.key = app1.componentName.flattenToString();
                // Order goes after the highest stored position and all
                // pending inserts
                record1.order = activity.maxPosition + activity.pendingInserts.size() + 1;
                // The same app is compared many times during one sort, so this scan keeps a single
                // pending insert per key.
                boolean found = false;
                for (ItemRecord insertRecord : (List<ItemRecord>) activity.pendingInserts) {
                    if (insertRecord.key.equals(record1.key)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    activity.pendingInserts.add(record1);
                }
                comparison = unrecorded;
            }
            if (record2 == null) {
                record2 = new ItemRecord();
                record2.title = app2.title.toString();
                record2.key = app2.componentName.flattenToString();
                // Order goes after the highest stored position and all
                // pending inserts
                record2.order = activity.maxPosition + activity.pendingInserts.size() + 1;
                boolean found = false;
                for (ItemRecord insertRecord : (List<ItemRecord>) activity.pendingInserts) {
                    if (insertRecord.key.equals(record2.key)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    activity.pendingInserts.add(record2);
                }
                comparison = unrecorded;
            } else if (unrecorded == 0) {
                comparison = Integer.compare(record1.order, record2.order);
            }
        } catch (Exception e) {

        }

        return comparison;
    }

    @Override
    public final int compare(Object object1, Object object2) {
        return compareRecords((AppItem) object1, (AppItem) object2);
    }
}
