/*
 * Adapts a list of strings to list_dialog_item rows. Each string is written into the row's text
 * view and also stored as the row's tag, so a click handler can read it back.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

import java.util.List;

public final class StringListAdapter extends BaseAdapter {
	private List items;
	private Context context;

	public StringListAdapter(Context context, List items) {
		this.items = items;
		this.context = context;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_dialog_item, null);
		String item = (String) items.get(position);
		((TextView) convertView.findViewById(R.id.text)).setText(item);
		convertView.setTag(item);
		return convertView;
	}
}
