/*
 * A Scroller that holds a PicksFirstView reference and makes every scroll last scrollDuration,
 * which is 1000 ms.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.widget.Scroller;

public final class FixedDurationScroller extends Scroller {
	final PicksFirstView view;
	private int scrollDuration;

	public FixedDurationScroller(PicksFirstView view, Context context) {
		super(context, null);
		this.view = view;
		this.scrollDuration = 1000;
	}

	public final void startScroll(int startX, int startY, int deltaX, int deltaY) {
		super.startScroll(startX, startY, deltaX, deltaY, this.scrollDuration);
	}

	/**
	 * The duration argument is ignored, so a caller asking for 200 ms still gets 1000 ms.
	 */
	public final void startScroll(int startX, int startY, int deltaX, int deltaY, int duration) {
		super.startScroll(startX, startY, deltaX, deltaY, this.scrollDuration);
	}
}
