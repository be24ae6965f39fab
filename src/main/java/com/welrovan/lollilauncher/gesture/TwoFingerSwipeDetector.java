/*
 * Detects a vertical two-finger swipe by tracking the mean y of the first two pointers. Start and
 * bounds handling match the rotation detector: a second pointer going down captures the start
 * event, and the TwoFingerSwipeListener is asked to start once isInBounds fails. While tracking,
 * each recorded event refreshes the start and current centres, which listeners read through the
 * getters.
 */
package com.welrovan.lollilauncher.gesture;

import android.content.Context;
import android.view.MotionEvent;

public final class TwoFingerSwipeDetector extends BaseGestureDetector {
    private final TwoFingerSwipeListener listener;
    private boolean inBounds;
    /**
     * Mean y of pointers 0 and 1 in the start event; 0 after a reset.
     */
    private float startCenterY;
    private float currentCenterY;

    public TwoFingerSwipeDetector(Context context, TwoFingerSwipeListener twofingerswipelistener) {
        super(context);
        listener = twofingerswipelistener;
    }

    protected final void reset() {
        super.reset();
        inBounds = false;
        startCenterY = 0.0F;
        currentCenterY = 0.0F;
    }

    protected final void onStartEvent(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (inBounds) {
                    inBounds = isInBounds(motionEvent);
                    if (!inBounds) {
                        tracking = listener.onTwoFingerStart(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                reset();
                startEvent = MotionEvent.obtain(motionEvent);
                deltaTime = 0;
                recordEvent(motionEvent);
                inBounds = isInBounds(motionEvent);
                if (!inBounds) {
                    tracking = listener.onTwoFingerStart(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                boolean flag = inBounds;
                break;
            default:
                break;
        }
    }

    public final float getCurrentCenterY() {
        return currentCenterY;
    }

    protected final void onTrackEvent(int action, MotionEvent motionEvent) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                recordEvent(motionEvent);
                // Rebases the start only when the pressure stays above 0.67 of the start pressure,
                // the centre has moved more than half a pixel, and the listener allows it.
                if ((float) pressure / (float) startPressure > 0.67F && Math.abs(currentCenterY - startCenterY) > 0.5F && listener.canUpdateStart()) {
                    startEvent.recycle();
                    startEvent = MotionEvent.obtain(motionEvent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!inBounds) {
                    listener.onTwoFingerEnd(this);
                }
                reset();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                recordEvent(motionEvent);
                if (!inBounds) {
                    listener.onTwoFingerEnd(this);
                }
                reset();
                break;
        }
    }

    /**
     * Both events need at least two pointers. Start pointers at y 400 and 600 give a centre of
     * 500, and current pointers at 300 and 500 give 400, a shift of -100. After a rebase,
     * startCenterY keeps its old value until the next call.
     */
    protected final void recordEvent(MotionEvent motionEvent) {
        super.recordEvent(motionEvent);
        MotionEvent motionevent = startEvent;
        float f = motionevent.getY(0);
        startCenterY = (f + motionevent.getY(1)) / 2F;
        currentCenterY = (motionEvent.getY(0) + motionEvent.getY(1)) / 2F;
    }

    public final float getStartCenterY() {
        return startCenterY;
    }
}
