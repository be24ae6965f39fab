package com.welrovan.lollilauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * Pages side by side, each as wide as this view; the current page is the one scrolled into view.
 * A horizontal drag moves the pages and, on release, settles on the nearest page, or on the next
 * one in the direction of a fling.
 */
public class PagedView extends ViewGroup {

    private int currentPage;
    private final int touchSlop;
    private final int minFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downX;
    private float lastX;
    private boolean dragging;
    /** A second finger is down: the touch is a gesture, and the pages stay put till every finger is up. */
    private boolean multiTouch;

    public PagedView(Context context) {
        this(context, null);
    }

    public PagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public int getPageCount() {
        return getChildCount();
    }

    public int getCurrentPageIndex() {
        return currentPage;
    }

    public void setCurrentPageIndex(int page) {
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scrollTo(currentPage * getWidth(), 0);
        notifyPageChanged(this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int pageWidth = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int pageHeight = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(pageWidth, pageHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        pageGap = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View page = getChildAt(i);
            int left = i * width + getPaddingLeft();
            page.layout(left, getPaddingTop(), left + page.getMeasuredWidth(), getPaddingTop() + page.getMeasuredHeight());
        }
        if (scroller.isFinished()) {
            scrollTo(currentPage * width, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        return dragging || dragView != null && dragView.getParent() == this;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        trackTouch(ev);
        return true;
    }

    private void trackTouch(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        float x = ev.getX();
        if (dragView != null && dragView.getParent() == this && ev.getActionMasked() != MotionEvent.ACTION_DOWN) {
            dragPage(ev.getActionMasked(), x - downX, ev.getY());
            return;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = x;
                dragging = false;
                multiTouch = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                multiTouch = true;
                dragging = false;
                scrollTo(currentPage * getWidth(), 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!multiTouch && !dragging && Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                    lastX = x;
                }
                if (dragging) {
                    int max = (getPageCount() - 1) * getWidth();
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - x))), 0);
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging && getWidth() > 0) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getXVelocity();
                    int page = Math.round((float) getScrollX() / getWidth());
                    if (Math.abs(velocity) > minFlingVelocity && page == currentPage) {
                        page += velocity < 0 ? 1 : -1;
                    }
                    setCurrentPageIndex(page);
                }
                dragging = false;
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.currentPage = currentPage;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState saved = (SavedState) state;
        super.onRestoreInstanceState(saved.getSuperState());
        setCurrentPageIndex(saved.currentPage);
    }

    /** The current page, kept while the activity is made again. */
    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new PagedViewSavedStateCreator();
        int currentPage;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel in, byte unused) {
            super(in);
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(currentPage);
        }
    }

    /** Measures and lays the pages out again, after pages were added, removed or moved. */
    void refreshPages() {
        requestLayout();
        invalidate();
    }

    // ---- The screen manager's page moves: a page picked up is dragged sideways and dropped at
    // another slot (ChildMoveRunnable) or on the remove bar (ChildReorderRunnable).

    /** The page picked up, while it is dragged; one at a time. */
    static View dragView;
    int animDuration = 300;
    int reorderDuration = 300;
    /** The space between two pages side by side. */
    int pageGap;
    /** The first and last page in view. */
    final int[] pageBounds = new int[2];
    /** By how many slots the dropped page moved. */
    private int targetOffset;
    /** While pages slide, no page is picked up. */
    private boolean pagesMoving;
    final Scroller scroller = new Scroller(getContext());
    PageChangeListener pageChangeListener;
    PageCountListener pageCountListener;

    interface PageChangeListener {
        void onPageChanged(int page);

        /** The page now at page came from page - offset. */
        void onPageReordered(int page, int offset);
    }

    interface PageCountListener {
        void onPageMoved(int page);
    }

    /** Lifts a page (shown faded) to follow the finger; false while pages still slide. */
    boolean pickUpPage(View page) {
        if (pagesMoving) {
            return false;
        }
        dragView = page;
        page.setAlpha(0.6f);
        return true;
    }

    private void dragPage(int action, float dx, float y) {
        if (action == MotionEvent.ACTION_MOVE) {
            dragView.setTranslationX(dx);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            dropPage(dx, y);
        }
    }

    /** A page let go goes to the slot it was dragged over (half a page or more moves it one slot). */
    void dropPage(float dx, float y) {
        int from = indexOfChild(dragView);
        int to = Math.max(0, Math.min(getPageCount() - 1, from + Math.round(dx / Math.max(1, getWidth()))));
        targetOffset = to - from;
        pagesMoving = true;
        post(new ThenRunnable(this, new ChildMoveRunnable(this, to, from)));
    }

    int getTargetOffset() {
        return targetOffset;
    }

    int getLeftOffset() {
        return getPaddingLeft();
    }

    /** Where a page's slot starts, from the first page's. */
    int getPageOffset(int page) {
        return page * getWidth();
    }

    int getPageWidth(int page) {
        return getChildAt(page).getMeasuredWidth();
    }

    void fillPageRange(int[] range) {
        int width = Math.max(1, getWidth());
        range[0] = Math.max(0, getScrollX() / width);
        range[1] = Math.min(getPageCount() - 1, (getScrollX() + width - 1) / width);
    }

    void ensureVisible(int page) {
        if (page < pageBounds[0] || page > pageBounds[1]) {
            setCurrentPageIndex(page);
        }
    }

    /** A page taken out, or put back at its new slot, where it glides from where it was let go. */
    void prepareChild(View child, boolean removed) {
        child.setAlpha(1f);
        if (removed) {
            child.setTranslationX(0);
            return;
        }
        AnimatorSet settle = new AnimatorSet();
        settle.setDuration(animDuration);
        settle.play(ObjectAnimator.ofFloat(child, "translationX", 0f));
        settle.addListener(new PageAnimationEndListener(this));
        settle.start();
    }

    static void resetDragState() {
        dragView = null;
    }

    static void clearTempState() {
        resetDragState();
    }

    static void notifyPageChanged(PagedView view) {
        if (view.pageChangeListener != null) {
            view.pageChangeListener.onPageChanged(view.currentPage);
        }
    }

    /**
     * Called just after the removal's slide started: a slide with no page to move (the first page
     * removed) has already ended and let the dropped page go, and nothing is left moving.
     */
    static void onReorderStarted(PagedView view) {
        view.pagesMoving = dragView != null;
    }

    static void onReorderFinished(PagedView view) {
        view.pagesMoving = false;
    }

    static void onAnimationFinished(PagedView view) {
        view.pagesMoving = false;
    }

    /** The pages stand in their new order: the view settles on its (clamped) current page. */
    void onLayoutDone() {
        setCurrentPageIndex(currentPage);
    }

    /** Turns to a page by an animated scroll; finishScrolling settles on it. */
    void snapToPage(int page) {
        currentPage = Math.max(0, Math.min(page, getPageCount() - 1));
        scroller.startScroll(getScrollX(), 0, currentPage * getWidth() - getScrollX(), 0, animDuration);
        postOnAnimation(scrollStep);
        post(new ScrollWaitRunnable(this));
    }

    /** One frame of an animated turn. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            if (scroller.computeScrollOffset()) {
                scrollTo(scroller.getCurrX(), 0);
                postOnAnimation(this);
            }
        }
    };

    void finishScrolling() {
        setCurrentPageIndex(currentPage);
    }
}
