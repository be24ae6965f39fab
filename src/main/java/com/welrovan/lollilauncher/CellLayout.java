package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * A page of the desktop: a grid of countX columns by countY rows. Its item views live in its
 * CellContainer, each at the cells its LayoutParams name.
 */
public class CellLayout extends ViewGroup {

    private final CellContainer container;
    int countX = 4;
    int countY = 4;
    private final ArrayList<FolderRingAnimator> folderRings = new ArrayList<FolderRingAnimator>();

    public CellLayout(Context context) {
        this(context, null);
    }

    public CellLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new CellContainer(context, this);
        addView(container);
    }

    public CellContainer getCellContainer() {
        return container;
    }

    public void setGridSize(int x, int y) {
        countX = x;
        countY = y;
        requestLayout();
    }

    public int getCountX() {
        return countX;
    }

    public int getCountY() {
        return countY;
    }

    /** Puts a view at its cells; false when they lie outside the grid or are taken. */
    public boolean addViewToCellLayout(View child, LayoutParams lp) {
        if (!isAreaFree(lp.cellX, lp.cellY, lp.cellHSpan, lp.cellVSpan)) {
            return false;
        }
        container.addView(child, lp);
        return true;
    }

    /** The item view at a cell, or null when the cell is free. */
    public View getChildAt(int cellX, int cellY) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            if (cellX >= lp.cellX && cellX < lp.cellX + lp.cellHSpan
                    && cellY >= lp.cellY && cellY < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    int getWidthGap() {
        return 0;
    }

    int getHeightGap() {
        return 0;
    }

    View getChildrenLayout() {
        return container;
    }

    /** The cells are taken by the item views themselves, so a view needs no separate marking. */
    void markCellsForView(View view) {
    }

    /**
     * Whether a view may take a new area (free but for the view itself); on commit it moves
     * there and its item is saved with its new cells.
     */
    boolean createAreaForResize(int cellX, int cellY, int spanX, int spanY, View view, int[] direction, boolean commit) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                View other = getChildAt(x, y);
                if (other != null && other != view) {
                    return false;
                }
            }
        }
        if (commit) {
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            lp.cellX = cellX;
            lp.cellY = cellY;
            lp.useTmpCoords = false;
            ItemInfo item = (ItemInfo) view.getTag();
            item.cellX = cellX;
            item.cellY = cellY;
            item.spanX = spanX;
            item.spanY = spanY;
            LauncherModel.updateItemInDatabase(getContext(), item);
        }
        return true;
    }

    int getCellWidth() {
        return container.getWidth() / countX;
    }

    int getCellHeight() {
        return container.getHeight() / countY;
    }

    /** Width and height in pixels of an area of spanX by spanY cells. */
    int[] getSizeForSpan(int spanX, int spanY, boolean unused) {
        return new int[] { spanX * getCellWidth(), spanY * getCellHeight() };
    }

    boolean isAreaFree(int cellX, int cellY, int spanX, int spanY) {
        if (cellX < 0 || cellY < 0 || cellX + spanX > countX || cellY + spanY > countY) {
            return false;
        }
        for (int x = cellX; x < cellX + spanX; x++) {
            for (int y = cellY; y < cellY + spanY; y++) {
                if (getChildAt(x, y) != null) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The top-left cell of the first free area of spanX by spanY cells, row by row, or null. */
    int[] findCellForSpan(int spanX, int spanY) {
        for (int y = 0; y + spanY <= countY; y++) {
            for (int x = 0; x + spanX <= countX; x++) {
                if (isAreaFree(x, y, spanX, spanY)) {
                    return new int[] { x, y };
                }
            }
        }
        return null;
    }

    /** The cell under a point of this layout, kept within the grid. */
    void pointToCell(int x, int y, int[] cell) {
        int w = Math.max(1, container.getWidth() / countX);
        int h = Math.max(1, container.getHeight() / countY);
        cell[0] = Math.max(0, Math.min(countX - 1, (x - getPaddingLeft()) / w));
        cell[1] = Math.max(0, Math.min(countY - 1, (y - getPaddingTop()) / h));
    }

    /** Shows a folder's accept ring (drawn at its cell) while an item is dragged over it. */
    void showFolderAccept(FolderRingAnimator ring) {
        if (!folderRings.contains(ring)) {
            folderRings.add(ring);
        }
        setWillNotDraw(false);
        invalidate();
    }

    void removeFolderRing(FolderRingAnimator ring) {
        folderRings.remove(ring);
        invalidate();
    }

    void resetFolderState() {
        folderRings.clear();
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int w = container.getWidth() / countX;
        int h = container.getHeight() / countY;
        for (FolderRingAnimator ring : folderRings) {
            if (FolderRingAnimator.ringDrawable != null) {
                int cx = getPaddingLeft() + ring.offsetX * w + w / 2;
                int cy = getPaddingTop() + ring.offsetY * h + h / 2;
                int r = (int) (ring.scale / 2);
                FolderRingAnimator.ringDrawable.setBounds(cx - r, cy - r, cx + r, cy + r);
                FolderRingAnimator.ringDrawable.draw(canvas);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Each child (the cell container, or the list of a drawer list page) fills the page.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(
                    MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(getPaddingLeft(), getPaddingTop(),
                    getPaddingLeft() + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    /** The cells a child takes: its top-left cell and its span. */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int cellX;
        public int cellY;
        public int cellHSpan;
        public int cellVSpan;
        public int tmpCellX;
        public int tmpCellY;
        public boolean useTmpCoords;

        public LayoutParams(int cellX, int cellY, int cellHSpan, int cellVSpan) {
            super(MATCH_PARENT, MATCH_PARENT);
            this.cellX = cellX;
            this.cellY = cellY;
            this.cellHSpan = cellHSpan;
            this.cellVSpan = cellVSpan;
        }
    }
}
