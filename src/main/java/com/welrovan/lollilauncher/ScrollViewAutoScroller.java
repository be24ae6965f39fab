/*
 * Scrolls a ScrollView vertically while a drag is near its edges, using AutoScrollHelper.
 * Scrolling starts with no activation delay and no ramp up or down, and speed is capped at 1500
 * pixels per second on each axis. Horizontal scrolling is always refused, and vertical scrolling
 * happens only while the view can still move that way.
 */
package com.welrovan.lollilauncher;

import android.support.v4.widget.AutoScrollHelper;
import android.widget.ScrollView;

public final class ScrollViewAutoScroller extends AutoScrollHelper {
	
    private final ScrollView scrollView;

    public ScrollViewAutoScroller(ScrollView scrollView) {
    	
        super(scrollView);
        
        this.scrollView = scrollView;
        
        setActivationDelay(0);
        setEdgeType(1);
        setExclusive(true);
        setMaximumVelocity(1500f, 1500f);
        setRampDownDuration(0);
        setRampUpDuration(0);
    }

    @Override
    public final boolean canTargetScrollHorizontally(int direction) {
        return false;
    }

    @Override
    public final boolean canTargetScrollVertically(int direction) {
        return scrollView.canScrollVertically(direction);
    }

    @Override
    public final void scrollTargetBy(int deltaX, int deltaY) {
    	
        scrollView.scrollBy(deltaX, deltaY);
    }
}
