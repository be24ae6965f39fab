/*
 * Supplies the rows of a drawer list page from the app list it was given. Each row is a
 * BubbleTextView filled from its AppItem, using the page's inflater and the launcher's icon cache,
 * with the launcher as its click listener.
 */
package com.welrovan.lollilauncher;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * One row per app on a drawer list page: its icon and label; a tap starts the app.
 */
final class AppsListAdapter extends BaseAdapter {
    final AppsListPage page;
    private final ArrayList<AppItem> apps;

    AppsListAdapter(AppsListPage page, ArrayList<AppItem> apps) {
        this.page = page;
        // Holds the caller's list itself, so changes to it appear once the list view is notified.
        this.apps = apps;
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final AppItem getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed; the cast relies on apps_list_item having a
        // BubbleTextView as its root.
        BubbleTextView row = (BubbleTextView) (convertView != null ? convertView
                : page.inflater.inflate(R.layout.apps_list_item, parent, false));
        row.applyFromShortcutInfo(apps.get(position), page.launcher.iconCache);
        // Set on every bind, so a recycled row also gets the listener.
        row.setOnClickListener(page.launcher);
        return row;
    }
}
