package com.welrovan.switchwidget.util;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Timer;

/**
 * The adapter's views in a grid of square cells, four a row, scrolled vertically. A long press
 * picks an item up; dragging it over another cell moves it there (the adapter moves the data too)
 * and near the top or bottom edge the grid scrolls by itself. Letting go tells the reorder
 * listener.
 */
public class DraggableGridView extends ViewGroup implements View.OnLongClickListener {

    private static final int COLUMNS = 4;

    boolean autoScrolling;
    Handler handler = new Handler();
    private GridAdapter adapter;
    private Runnable reorderListener;
    private Timer timer;
    private int cellSize;
    private int scroll;
    private int scrollStep;
    private int dragged = -1;
    private float lastX;
    private float lastY;

    public DraggableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(GridAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i);
            view.setOnLongClickListener(this);
            addView(view);
        }
    }

    public void setOnReorderListener(Runnable listener) {
        reorderListener = listener;
    }

    /** One auto-scroll step, from the timer thread; ScrollRunnable then applies it. */
    static void access$1400(DraggableGridView view) {
        view.scroll += view.scrollStep;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        cellSize = width / COLUMNS;
        int cell = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, resolveSize(rows * cellSize, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutItems();
    }

    /** Each child at its cell, the one being dragged under the finger. */
    void layoutItems() {
        for (int i = 0; i < getChildCount(); i++) {
            int left = i % COLUMNS * cellSize;
            int top = i / COLUMNS * cellSize - scroll;
            if (i == dragged) {
                left = (int) lastX - cellSize / 2;
                top = (int) lastY - cellSize / 2;
            }
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    /** Keeps the scroll between the top and the last row. */
    void updateScroll() {
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        scroll = Math.max(0, Math.min(scroll, rows * cellSize - getHeight()));
    }

    /** Moves the dragged item to the cell under the finger. */
    void updateDragPosition() {
        if (dragged < 0 || cellSize == 0) {
            return;
        }
        int column = Math.max(0, Math.min(COLUMNS - 1, (int) lastX / cellSize));
        int target = Math.min(getChildCount() - 1, Math.max(0, ((int) lastY + scroll) / cellSize * COLUMNS + column));
        if (target != dragged) {
            adapter.moveItem(dragged, target);
            View view = getChildAt(dragged);
            removeViewAt(dragged);
            addView(view, target);
            dragged = target;
        }
    }

    @Override
    public boolean onLongClick(View view) {
        dragged = indexOfChild(view);
        view.setAlpha(0.6f);
        timer = new Timer();
        timer.schedule(new AutoScrollTask(this), 0, 40);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        lastX = ev.getX();
        lastY = ev.getY();
        boolean dragging = dragged >= 0;
        int action = ev.getActionMasked();
        if (dragging && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            onTouchEvent(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragged < 0) {
            return false;
        }
        lastX = ev.getX();
        lastY = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int edge = cellSize / 2;
                scrollStep = lastY < edge ? -8 : lastY > getHeight() - edge ? 8 : 0;
                autoScrolling = scrollStep != 0;
                updateDragPosition();
                layoutItems();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                timer.cancel();
                autoScrolling = false;
                getChildAt(dragged).setAlpha(1f);
                dragged = -1;
                layoutItems();
                if (reorderListener != null) {
                    reorderListener.run();
                }
                break;
        }
        return true;
    }
}
