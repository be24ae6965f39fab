/*
 * Implements the empty GridListener, only holding the activity passed to its constructor.
 */
package com.welrovan.draggablegridviewpager;

final class ActivityCallback implements GridListener {

    final DraggableGridViewPagerTestActivity activity;

    ActivityCallback(DraggableGridViewPagerTestActivity p_activity) {
        activity = p_activity;
    }

}
