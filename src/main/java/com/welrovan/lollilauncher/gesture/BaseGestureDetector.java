package com.welrovan.lollilauncher.gesture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * Two-finger layer: keeps the span between the two pointers at the start event (first) and at
 * the latest event (second), and tells when a pointer sits at the screen's edge, where a gesture
 * may not begin.
 */
public abstract class BaseGestureDetector extends TouchGestureDetector {
	protected float firstSpanX;
	protected float firstSpanY;
	protected float secondSpanX;
	protected float secondSpanY;
	private final float edgeSlop;

	public BaseGestureDetector(Context context) {
		super(context);
		edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
	}

	@Override
	protected void recordEvent(MotionEvent event) {
		super.recordEvent(event);
		if (startEvent.getPointerCount() > 1 && event.getPointerCount() > 1) {
			firstSpanX = startEvent.getX(1) - startEvent.getX(0);
			firstSpanY = startEvent.getY(1) - startEvent.getY(0);
			secondSpanX = event.getX(1) - event.getX(0);
			secondSpanY = event.getY(1) - event.getY(0);
		}
	}

	/** True while either of the first two pointers lies within the edge slop of the screen. */
	protected boolean isInBounds(MotionEvent event) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float right = metrics.widthPixels - edgeSlop;
		float bottom = metrics.heightPixels - edgeSlop;
		float dx = event.getRawX() - event.getX();
		float dy = event.getRawY() - event.getY();
		for (int i = 0; i < Math.min(2, event.getPointerCount()); i++) {
			float x = event.getX(i) + dx;
			float y = event.getY(i) + dy;
			if (x < edgeSlop || y < edgeSlop || x > right || y > bottom) {
				return true;
			}
		}
		return false;
	}
}
