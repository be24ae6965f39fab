/*
 * Item click listener whose onItemClick does nothing, so tapping an app in the grid neither opens
 * nor changes it.
 */
package com.welrovan.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickHandler implements AdapterView.OnItemClickListener {

	final DraggableGridViewPagerTestActivity activity;

	ItemClickHandler(DraggableGridViewPagerTestActivity p_activity) {
		super();
		activity = p_activity;
	}

	@Override
	public final void onItemClick(AdapterView p_container, View p_view, int p_index, long p_id) {
	}

}
