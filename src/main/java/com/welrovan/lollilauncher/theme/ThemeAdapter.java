/*
 * List adapter for the theme picker dialog that shows each ThemeItem's label and icon in an
 * icon_text_item row. It reuses recycled row views and inflates new ones with the picker's
 * inflater, so IconThemePicker.showThemePicker must have set that field first.
 */
package com.welrovan.lollilauncher.theme;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

import java.util.List;

final class ThemeAdapter extends ArrayAdapter<ThemeItem> {
	
	public ThemeAdapter(final IconThemePicker picker, final Context context, final List<ThemeItem> objects) {
		super(context, R.layout.icon_text_item, objects);
		
		this.picker = picker;
	}

	@Override
	public View getView(final int position, final View convertView_, final ViewGroup parent) {
		View convertView = convertView_;
		if (convertView == null) {
			convertView = picker.inflater.inflate(itemLayout, null, false);
		}

		// Set text with theme label
		final ThemeItem application = getItem(position);
		final TextView title = (TextView) convertView.findViewById(R.id.text);
		title.setText(application.getLabel());

		// Set icon
		final ImageView imageview = (ImageView) convertView.findViewById(R.id.icon);
		// The icon is cleared first so a recycled row does not keep the previous theme's image
		// when this item's icon cannot be shown.
		imageview.setImageDrawable(null);
		try {
			// A recycled bitmap is dropped from the item and not drawn; a non-bitmap or null icon
			// throws and is caught, leaving the row without an icon.
			if (!((BitmapDrawable) application.getIcon()).getBitmap().isRecycled())
				imageview.setImageDrawable(application.getIcon());
			else
				application.clearIcon();
		} catch (Exception e) {
		}
		return convertView;
	}

	private int itemLayout = R.layout.icon_text_item;
	final IconThemePicker picker;


}
