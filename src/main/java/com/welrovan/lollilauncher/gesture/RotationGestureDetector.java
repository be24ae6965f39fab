/*
 * Detects a two-pointer rotation on top of BaseGestureDetector and reports its start and end to a
 * RotationListener. A second pointer going down captures the start event. The listener is asked to
 * start at once if isInBounds fails, or otherwise on the first move that leaves bounds. While
 * tracking, moves are recorded and may rebase the start event, and pointer up or cancel ends and
 * resets the gesture.
 */
package com.welrovan.lollilauncher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public final class RotationGestureDetector extends BaseGestureDetector {
    private final RotationListener listener;
    private boolean inBounds;

    public RotationGestureDetector(Context context, RotationListener rotationlistener) {
        super(context);
        listener = rotationlistener;
    }

    /**
     * Extends the base reset with inBounds so that no stale bounds result reaches the next
     * gesture.
     */
    protected final void reset() {
        super.reset();
        inBounds = false;
    }

    protected final void onStartEvent(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // A gesture that started in bounds is rechecked on each move and begins
                // once the check fails.
                if (inBounds) {
                    inBounds = isInBounds(motionEvent);
                    if (!inBounds) {
                        tracking = listener.onRotateStart(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Reset runs first so the old start copy is recycled. startEvent must be set
                // before recordEvent, which measures from it.
                reset();
                startEvent = MotionEvent.obtain(motionEvent);
                deltaTime = 0;
                recordEvent(motionEvent);
                inBounds = isInBounds(motionEvent);
                if (!inBounds) {
                    // The listener's return value decides whether tracking begins.
                    tracking = listener.onRotateStart(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                boolean flag = inBounds;
                break;
            default:
                break;
        }
    }

    /**
     * Converts the first span to an angle in degrees from atan2, in the range -180 to 180; a span
     * of x 0 and y 10 gives 90.
     */
    public final float getFirstSpanAngle() {
        return (float) ((180D * Math.atan2(firstSpanY, firstSpanX)) / Math.PI);
    }

    protected final void onTrackEvent(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                recordEvent(motionEvent);
                // When the current pressure stays above 0.67 of the start pressure and the
                // listener allows it, the current event becomes the new start. For example, 0.5
                // over 0.6 is 0.83, which passes.
                if ((float) pressure / (float) startPressure > 0.67F && listener.canUpdateStart()) {
                    startEvent.recycle();
                    startEvent = MotionEvent.obtain(motionEvent);
                }
                break;
            // Cancel and pointer up end the gesture. The end callback fires only when
            // inBounds is false.
            case MotionEvent.ACTION_CANCEL:
                if (!inBounds) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                recordEvent(motionEvent);
                if (!inBounds) {
                    listener.onRotateEnd(this);
                }
                reset();
                break;
        }
    }

    public final float getSecondSpanAngle() {
        return (float) ((180D * Math.atan2(secondSpanY, secondSpanX)) / Math.PI);
    }
}
