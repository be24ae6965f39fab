/*
 * Long-click listener that does nothing but return true, which reports the long click as handled
 * so it is not passed on.
 */
package com.welrovan.draggablegridviewpager;

import android.view.View;
import android.widget.AdapterView;

final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {

	final DraggableGridViewPagerTestActivity activity;

	ItemLongClickHandler(DraggableGridViewPagerTestActivity p_activity) {
		super();
		activity = p_activity;
	}

	@Override
	public final boolean onItemLongClick(AdapterView p_parent, View p_view, int p_position, long p_id) {
		return true;
	}

}
