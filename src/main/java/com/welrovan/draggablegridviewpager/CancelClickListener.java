/*
 * Click handler that finishes the activity without calling saveChanges, so queued record changes
 * are discarded.
 */
package com.welrovan.draggablegridviewpager;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

	final DraggableGridViewPagerTestActivity activity;

	CancelClickListener(DraggableGridViewPagerTestActivity p_activity) {
		super();
		activity = p_activity;
	}

	@Override
	public final void onClick(View p_view) {
		activity.finish();
	}

}
