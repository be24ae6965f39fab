package com.welrovan.lollilauncher;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The desktop: one CellLayout page per workspace screen.
 */
public class Workspace extends PagedView {

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Empties the desktop and gives it one page per screen of a countX by countY grid. */
    void setPages(int pages, int countX, int countY) {
        removeAllViews();
        for (int i = 0; i < pages; i++) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(countX, countY);
            addView(page);
        }
    }

    CellLayout getPage(int index) {
        return (CellLayout) getChildAt(index);
    }

    /** Whether swiping down on the desktop runs its gesture action (set when settings turn it on). */
    static boolean swipeDownGestureEnabled;

    /** Which gestures have an action bound, so that their detectors need to run. */
    public static boolean hasSwipeGesture, hasPinchGesture, hasDoubleTapGesture, hasTwoFingerSwipeGesture, hasRotateGesture;

    /** The desktop item whose swipe-up or swipe-down action the gesture chooser edits. */
    public static ItemInfo gestureTarget;
}
