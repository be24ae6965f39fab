/*
 * Supplies a SimpleSpinner's drop-down rows from a list of MenuItem entries. Each row is a
 * TextView inflated from simple_spinner_item and filled with the entry's title. The row id comes
 * from the entry's own id rather than its position.
 */
package com.welrovan.lollilauncher.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

import java.util.ArrayList;

/**
 * The rows of a SimpleSpinner's menu, one title each.
 */
public final class MenuAdapter extends BaseAdapter {
    private final LayoutInflater inflater;
    /**
     * The list passed to the constructor is kept as given, and every count, item and row lookup
     * reads from it.
     */
    private final ArrayList<MenuItem> items;

    public MenuAdapter(Context context, ArrayList<MenuItem> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the MenuItem's id, so a listener working with ids sees the entry's own number,
        // not its index.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; the cast requires the root of simple_spinner_item to be
        // a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(R.layout.simple_spinner_item, parent, false));
        view.setText(items.get(position).title);
        return view;
    }
}
