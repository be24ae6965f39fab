package com.welrovan.lollilauncher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * The root of the launcher's window, holding the desktop, the hotseat and their indicators.
 * While an item is dragged it takes the touches and hands them to the drag controller.
 */
public class DragLayer extends FrameLayout {

    DragController dragController;
    private WidgetResizeFrame resizeFrame;
    private boolean resizing;
    private int downX;
    private int downY;

    public DragLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Takes the touches of a drag, and of a resize that starts on a handle of the resize frame;
     * a touch elsewhere closes the frame.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (resizeFrame != null && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            Rect frame = new Rect();
            resizeFrame.getHitRect(frame);
            resizing = frame.contains(downX, downY)
                    && resizeFrame.hitTestHandles(downX - resizeFrame.getLeft(), downY - resizeFrame.getTop());
            if (resizing) {
                resizeFrame.startResize();
                return true;
            }
            clearResizeFrame();
        }
        return dragController != null && dragController.isDragging() || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (resizing) {
            resizeFrame.applyResizeDelta((int) ev.getX() - downX, (int) ev.getY() - downY);
            if (ev.getActionMasked() == MotionEvent.ACTION_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                resizeFrame.commitResize();
                resizing = false;
            }
            return true;
        }
        return dragController != null && dragController.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    /** Shows the resize frame around a widget of the desktop. */
    void addResizeFrame(WidgetInfo widget, CellLayout cellLayout) {
        clearResizeFrame();
        resizeFrame = new WidgetResizeFrame(getContext(), widget, cellLayout, this);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.customPosition = true;
        addView(resizeFrame, lp);
        resizeFrame.animateToCell(false);
    }

    void clearResizeFrame() {
        if (resizeFrame != null) {
            removeView(resizeFrame);
            resizeFrame = null;
        }
    }

    /** Maps a point of a descendant to this layer; returns the scale (1 here). */
    float mapDescendantCoordToSelf(View descendant, int[] coord) {
        int[] xy = new int[2];
        getLocationInDragLayer(descendant, xy);
        coord[0] += xy[0];
        coord[1] += xy[1];
        return 1f;
    }

    /** The top-left of a descendant in this layer's coordinates, scrolling of its parents counted. */
    void getLocationInDragLayer(View descendant, int[] xy) {
        xy[0] = 0;
        xy[1] = 0;
        View v = descendant;
        while (v != this && v != null) {
            xy[0] += v.getLeft() + (int) v.getTranslationX();
            xy[1] += v.getTop() + (int) v.getTranslationY();
            v = (View) v.getParent();
            if (v != this && v != null) {
                xy[0] -= v.getScrollX();
                xy[1] -= v.getScrollY();
            }
        }
    }

    void getViewRectRelativeToSelf(View v, Rect r) {
        int[] xy = new int[2];
        getLocationInDragLayer(v, xy);
        r.set(xy[0], xy[1], xy[0] + v.getMeasuredWidth(), xy[1] + v.getMeasuredHeight());
    }

    /** A descendant's box in this layer; returns its scale relative to this layer (1 here). */
    float getDescendantRectRelativeToSelf(View descendant, Rect r) {
        getViewRectRelativeToSelf(descendant, r);
        return 1f;
    }

    /**
     * Moves a view from one box to another while fading and scaling it; at the end runs
     * onComplete and, for end style 0, takes the view out of this layer.
     */
    void animateView(final DragView view, final Rect from, final Rect to, final float finalAlpha,
            final float finalScaleX, final float finalScaleY, int duration, final Interpolator motion,
            final Interpolator alpha, final Runnable onComplete, final int endStyle, View anchor) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = animation.getAnimatedFraction();
                float m = motion != null ? motion.getInterpolation(f) : f;
                float a = alpha != null ? alpha.getInterpolation(f) : f;
                view.setTranslationX(from.left + m * (to.left - from.left));
                view.setTranslationY(from.top + m * (to.top - from.top));
                view.setScaleX(1f + m * (finalScaleX - 1f));
                view.setScaleY(1f + m * (finalScaleY - 1f));
                view.setAlpha(1f + a * (finalAlpha - 1f));
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onComplete != null) {
                    onComplete.run();
                }
                if (endStyle == 0) {
                    removeView(view);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams && ((LayoutParams) child.getLayoutParams()).customPosition) {
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                child.layout(lp.x, lp.y, lp.x + lp.width, lp.y + lp.height);
            }
        }
    }

    /** A child placed at x, y of this layer when customPosition is set. */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        public int x;
        public int y;
        public boolean customPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public int getX() {
            return x;
        }

        public void setX(int x) {
            this.x = x;
        }

        public int getY() {
            return y;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
