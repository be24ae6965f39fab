/*
 * ArrayAdapter that ignores its own backing list and serves the activity's shared items list
 * instead, so a reorder by the move handler appears on the next notify. The superclass is given a
 * null list, while getCount, getItem, getView, insert and remove are all redirected to the
 * activity's list.
 */
package com.welrovan.draggablegridviewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.R;

import java.util.List;

final class GridAdapter extends ArrayAdapter {

    final DraggableGridViewPagerTestActivity activity;
    private int layoutResId;

    public GridAdapter(DraggableGridViewPagerTestActivity activity, Context context) {
        super(context, R.layout.draggable_grid_item, (List) null);

        this.layoutResId = R.layout.draggable_grid_item;
        this.activity = activity;
    }

    public final AppItem getItemAt(int index) {
        return (AppItem) activity.items.get(index);
    }

    /**
     * ArrayList.remove(Object) removes only the first element equal to the item.
     */
    public final void removeItem(AppItem item) {
        activity.items.remove(item);
    }

    /**
     * An index equal to the list size appends the item.
     */
    public final void insertItem(AppItem item, int index) {
        activity.items.add(index, item);
    }

    @Override
    public final int getCount() {
        // Returns zero while the list is null.
        if (activity.items != null) {
            return activity.items.size();
        }
        return 0;
    }

    @Override
    public final Object getItem(int index) {
        return getItemAt(index);
    }

    @Override
    public final View getView(int index, View view, ViewGroup parent) {
        // Reuses the recycled view when one is given and inflates a new one only when view is
        // null.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(layoutResId, parent, false);
        }
        if (activity.items != null) {
            AppItem item = (AppItem) activity.items.get(index);

            ImageView icon = (ImageView) view.findViewById(R.id.drag_image);
            TextView title = (TextView) view.findViewById(R.id.drag_text);

            title.setText(item.title);
            // A missing or recycled bitmap falls back to the activity's default icon, since a
            // recycled bitmap cannot be drawn.
            if (item.icon == null || item.icon.isRecycled()) {
                icon.setImageDrawable(activity.defaultIcon);
            } else {
                icon.setImageBitmap(item.icon);
            }
            // The item is stored as the view's tag, so the app can be read back from the view.
            view.setTag(item);
            return view;
        } else {
            return view;
        }
    }

    /**
     * Unlike ArrayAdapter's own insert and remove, these overrides notify no observers; the caller
     * must call notifyDataSetChanged itself.
     */
    @Override
    public final void insert(Object object, int index) {
        insertItem((AppItem) object, index);
    }

    @Override
    public final void remove(Object object) {
        removeItem((AppItem) object);
    }
}
