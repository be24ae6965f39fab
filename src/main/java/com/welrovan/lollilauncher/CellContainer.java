/*
 * Lays out the item views of one CellLayout on its grid. onMeasure splits its size into countX by
 * countY equal cells and sizes each child to its span; onLayout then places each child at its cell
 * times that cell size, so a layout pass relies on the measure pass before it.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the item views of one CellLayout and places each at its cells.
 */
public class CellContainer extends ViewGroup {

    private final CellLayout cellLayout;
    /**
     * Cell size from the last onMeasure, read by onLayout.
     */
    private int cellWidth;
    private int cellHeight;

    CellContainer(Context context, CellLayout cellLayout) {
        super(context);
        this.cellLayout = cellLayout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Integer division drops the remainder: 1080 px over 5 columns gives 216 px cells; at 1083
        // px the last 3 px stay empty. countX and countY must be above zero.
        cellWidth = width / cellLayout.countX;
        cellHeight = height / cellLayout.countY;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Each child gets exactly its span, e.g. a 2-by-1 item at 216 px cells is 432 px wide
            // and one cell high.
            child.measure(MeasureSpec.makeMeasureSpec(lp.cellHSpan * cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(lp.cellVSpan * cellHeight, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            int left = lp.cellX * cellWidth;
            int top = lp.cellY * cellHeight;
            // Left and top come from the cell indices, so a 1-by-1 item at cell (2, 1) with 216 px
            // cells starts at 432, 216.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Tells ViewGroup which params it accepts; the casts in onMeasure and onLayout assume
        // every child carries CellLayout.LayoutParams.
        return p instanceof CellLayout.LayoutParams;
    }

    /** Marks one item as chosen, or none. */
    void setSelectedWidget(View widget) {
        for (int i = 0; i < getChildCount(); i++) {
            // Passing null deselects every child, since none equals null.
            getChildAt(i).setSelected(getChildAt(i) == widget);
        }
    }
}
