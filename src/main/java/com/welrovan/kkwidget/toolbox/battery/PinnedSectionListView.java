/*
 * Keeps the header of the current section drawn at the top of the list.
 * PinnedSectionScrollListener, installed in the constructor, is the list's real scroll listener,
 * while setOnScrollListener only stores the caller's listener in scrollListener.
 * updatePinnedHeader builds the header view, clearPinnedHeader drops it, and dispatchDraw paints
 * it over the rows.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose current section header stays drawn at its top while the section's rows scroll under
 * it.
 */
public class PinnedSectionListView extends ListView {

    OnScrollListener scrollListener;
    private View pinnedView;
    private int pinnedPosition = -1;

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This calls super, because this class's own setOnScrollListener only stores the listener
        // and would not install it.
        super.setOnScrollListener(new PinnedSectionScrollListener(this));
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        // The listener is not passed to ListView, so the internal scroll listener stays in place.
        scrollListener = listener;
    }

    static boolean isPinnedViewType(ListAdapter adapter, int viewType) {
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(viewType);
    }

    /** Draws the header at section over the top row. */
    void updatePinnedHeader(int section, int firstVisibleItem, int visibleItemCount) {
        // The header view is rebuilt only when the section changes, so scrolling inside one
        // section reuses it.
        if (section != pinnedPosition || pinnedView == null) {
            // A null convertView makes the adapter create a new view that is not one of the list's
            // rows.
            pinnedView = getAdapter().getView(section, null, this);
            // The header is measured to the list's inner width at its natural height and laid out
            // at 0,0; dispatchDraw then shifts it by the padding.
            pinnedView.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                    MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        invalidate();
    }

    void clearPinnedHeader() {
        pinnedView = null;
        pinnedPosition = -1;
        invalidate();
    }

    /** The header of the section that holds position, or -1. */
    int findSectionPosition(int position) {
        ListAdapter adapter = getAdapter();
        // Walks back from position, capped at the last row, to the nearest pinned row. With
        // headers at 0 and 4, position 6 gives 4; an empty adapter or one with no pinned types
        // gives -1.
        for (int i = Math.min(position, adapter.getCount() - 1); i >= 0; i--) {
            if (isPinnedViewType(adapter, adapter.getItemViewType(i))) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The header is drawn after the rows, so it covers them.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop());
            drawChild(canvas, pinnedView, getDrawingTime());
            canvas.restore();
        }
    }
}
