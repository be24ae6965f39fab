/*
 * Base for gesture detectors that split a touch stream into a start phase and a tracking phase.
 * handleEvent sends each masked action to onStartEvent until a subclass sets tracking, then to
 * onTrackEvent. The detector holds its own copies of the start and previous events and recycles
 * them in reset.
 */
package com.welrovan.lollilauncher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchGestureDetector {
	protected boolean tracking;
	protected MotionEvent startEvent;
	protected MotionEvent previousEvent;
	protected float pressure;
	protected float startPressure;
	protected long deltaTime;
	protected final Context context;

	public TouchGestureDetector(Context context) {
		this.context = context;
	}

	protected void reset() {
		if (startEvent != null) {
			startEvent.recycle();
			startEvent = null;
		}
		if (previousEvent != null) {
			previousEvent.recycle();
			previousEvent = null;
		}
		tracking = false;
	}

	protected abstract void onStartEvent(int action, MotionEvent event);

	public final boolean handleEvent(MotionEvent event) {
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		if (!tracking) {
			onStartEvent(action, event);
		} else {
			onTrackEvent(action, event);
		}
		return true;
	}

	protected abstract void onTrackEvent(int action, MotionEvent event);

	/**
	 * Requires startEvent to be set, because deltaTime and startPressure are measured against it.
	 */
	protected void recordEvent(MotionEvent event) {
		MotionEvent motionEvent = this.startEvent;
		if (this.previousEvent != null) {
			this.previousEvent.recycle();
			this.previousEvent = null;
		}
		this.previousEvent = MotionEvent.obtain(event);
		this.deltaTime = (event.getEventTime() - motionEvent.getEventTime());
		// Pressure is read at the pointer that caused the action.
		this.pressure = event.getPressure(event.getActionIndex());
		this.startPressure = motionEvent.getPressure(motionEvent.getActionIndex());
	}
}
