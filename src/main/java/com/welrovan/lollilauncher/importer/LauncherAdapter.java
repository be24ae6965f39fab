/*
 * Supplies one row per entry of the owning LauncherListView's launchers list, showing each
 * launcher's label with its icon on the left. It reads the list, inflater and context straight
 * from that view's package-private fields.
 */
package com.welrovan.lollilauncher.importer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

final class LauncherAdapter extends BaseAdapter {

    final LauncherListView list;

    private LauncherAdapter(LauncherListView list) {
        this.list = list;
    }

    LauncherAdapter(LauncherListView list, byte ignored) {
        this(list);
    }

    @Override
    public final int getCount() {
        return list.launchers.size();
    }

    @Override
    public final Object getItem(int i) {
        return list.launchers.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = list.inflater.inflate(R.layout.add_list_item, null);

        LauncherInfo launcher = (LauncherInfo) list.launchers.get(i);
        // The root of add_list_item must be a TextView for this cast to succeed.
        TextView textview = (TextView) view;
        textview.setCompoundDrawablesWithIntrinsicBounds(
                launcher.getIcon(list.context), null, null, null);
        textview.setText(launcher.getLabel());

        return view;
    }
}
