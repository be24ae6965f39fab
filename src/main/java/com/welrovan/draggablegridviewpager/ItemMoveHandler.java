/*
 * Handles a drag from draggedIndex to emptyIndex by renumbering the records of the apps between
 * the two positions and then moving the app in the shared list. The dragged record gets
 * emptyIndex, and each app it passes shifts one step toward the gap it left. Every changed record
 * is queued in pendingUpdates for saveChanges; nothing is written to the database here.
 */
package com.welrovan.draggablegridviewpager;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.db.ItemRecord;

final class ItemMoveHandler implements OnItemMoveListener {

    final DraggableGridViewPagerTestActivity activity;

    ItemMoveHandler(DraggableGridViewPagerTestActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public final void onItemMove(int draggedIndex, int emptyIndex) {
        if (activity.adapter != null) {
            AppItem item = activity.adapter.getItemAt(draggedIndex);
            String key = item.componentName.flattenToString();
            ItemRecord record = (ItemRecord) activity.recordsByKey.get(key);

            if (record != null) {
                record.order = emptyIndex;
                activity.pendingUpdates.add(record);
            }

            // Moving left, from 5 to 2: the apps at 4, 3 and 2 get orders 5, 4 and 3, and the
            // dragged app gets 2.
            if (draggedIndex > emptyIndex) {
                int cycleIndex = draggedIndex - 1;
                while (cycleIndex > (emptyIndex - 1)) {
                    AppItem appItem = activity.adapter.getItemAt(cycleIndex);
                    key = appItem.componentName.flattenToString();
                    record = (ItemRecord) activity.recordsByKey.get(key);
                    if (record != null) {
                        record.order = cycleIndex + 1;
                        activity.pendingUpdates.add(record);
                    }
                    cycleIndex--;
                }
            } else {
                // Moving right, from 1 to 4: the apps at 2, 3 and 4 get orders 1, 2 and 3. Equal
                // indices also take this branch, and then only the dragged record is renumbered.
                int cycleIndex = draggedIndex + 1;
                while (cycleIndex < (emptyIndex + 1)) {
                    AppItem appItem = activity.adapter.getItemAt(cycleIndex);
                    key = appItem.componentName.flattenToString();
                    record = (ItemRecord) activity.recordsByKey.get(key);
                    if (record != null) {
                        record.order = cycleIndex - 1;
                        activity.pendingUpdates.add(record);
                    }
                    cycleIndex++;
                }
            }

            activity.adapter.setNotifyOnChange(false);
            // The list is changed only after the renumbering, because both loops read the apps at
            // their old positions.
            activity.adapter.removeItem(item);
            activity.adapter.insertItem(item, emptyIndex);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
