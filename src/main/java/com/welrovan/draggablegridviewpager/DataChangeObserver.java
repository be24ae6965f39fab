/*
 * Forwards both the adapter's change and invalidation notifications to the pager's dataSetChanged,
 * so either event triggers the same refresh.
 */
package com.welrovan.draggablegridviewpager;

import android.database.DataSetObserver;

final class DataChangeObserver extends DataSetObserver {

	final DraggableGridViewPager pager;

	DataChangeObserver(DraggableGridViewPager p_pager) {
		super();
		pager = p_pager;
	}

	@Override
	public final void onChanged() {
		pager.dataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		pager.dataSetChanged();
	}

}
