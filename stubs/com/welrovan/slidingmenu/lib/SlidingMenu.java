/*
 * Stand-in for the outside sliding-menu library (com.welrovan.slidingmenu.lib), which no registry
 * serves. Only what its callers use, written from them: a menu panel over an activity's content
 * that opens with a swipe from the left edge or showMenu(), closes with a tap beside it or
 * showContent(), and tells its open and closed listeners.
 */
package com.welrovan.slidingmenu.lib;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    /** True while a menu is open; the menu's rows act on taps only then. */
    public static boolean menuOpen;

    private View menu;
    private OnOpenListener openListener;
    private OnClosedListener closedListener;
    private final int edge;
    private final int touchSlop;
    private float downX;
    private boolean fromEdge;

    public SlidingMenu(Activity activity) {
        super(activity);
        edge = (int) (24 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
    }

    /** The panel shown on the left, 85% of the screen wide; hidden until the menu opens. */
    public void setMenu(View menu) {
        this.menu = menu;
        menu.setVisibility(GONE);
        menu.setClickable(true);
        addView(menu, new LayoutParams((int) (getResources().getDisplayMetrics().widthPixels * 0.85f),
                LayoutParams.MATCH_PARENT));
    }

    /** Moves the activity's content under this view and puts this view in its place. */
    public void attachToActivity(Activity activity) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        while (content.getChildCount() > 0) {
            View child = content.getChildAt(0);
            content.removeViewAt(0);
            addView(child, getChildCount() - 1);
        }
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public void showMenu() {
        if (menu == null || isMenuShowing()) {
            return;
        }
        menu.setVisibility(VISIBLE);
        menuOpen = true;
        if (openListener != null) {
            openListener.onOpen();
        }
    }

    public void showContent() {
        if (!isMenuShowing()) {
            return;
        }
        menu.setVisibility(GONE);
        menuOpen = false;
        if (closedListener != null) {
            closedListener.onClosed();
        }
    }

    public void toggle() {
        if (isMenuShowing()) {
            showContent();
        } else {
            showMenu();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                fromEdge = !isMenuShowing() && downX < edge;
                // A touch beside the open menu closes it and goes no further.
                return isMenuShowing() && downX > menu.getWidth();
            case MotionEvent.ACTION_MOVE:
                if (fromEdge && ev.getX() - downX > touchSlop) {
                    fromEdge = false;
                    showMenu();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && isMenuShowing()) {
            showContent();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            onInterceptTouchEvent(ev);
        }
        return true;
    }
}
