/*
 * Forwards scroll events to the list view's own scrollListener, if one is set, and then keeps the
 * pinned section header in step with the first visible row.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;

final class PinnedSectionScrollListener implements OnScrollListener
{
    final PinnedSectionListView listView;

    PinnedSectionScrollListener(PinnedSectionListView listView) {
    this.listView = listView;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        OnScrollListener listener = listView.scrollListener;
        if (listener != null)
            listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        ListAdapter adapter = listView.getAdapter();
        // With no adapter or no visible rows there is nothing to pin, so the header is left as it
        // is.
        if (adapter == null || visibleItemCount == 0)
            return;
	    if (PinnedSectionListView.isPinnedViewType(adapter, adapter.getItemViewType(firstVisibleItem)))
	    {
		    // The first visible row is itself a pinned type. If its top has moved away from the
		    // padding edge, it is partly scrolled off and gets pinned. If it sits flush, the row
		    // shows itself and the header is cleared.
		    if (listView.getChildAt(0).getTop() != listView.getPaddingTop())
			    listView.updatePinnedHeader(firstVisibleItem, firstVisibleItem, visibleItemCount);
		    else
			    listView.clearPinnedHeader();
	    }
        else
        {
            // Otherwise the nearest section position is looked up, and a negative result means no
            // section applies, so the header is cleared.
            int sectionPosition = listView.findSectionPosition(firstVisibleItem);
            if (sectionPosition >= 0)
                listView.updatePinnedHeader(sectionPosition, firstVisibleItem, visibleItemCount);
	    else
		    listView.clearPinnedHeader();
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView paramAbsListView, int state)
    {
        // Scroll state changes are only forwarded and do not affect the header.
        if (listView.scrollListener != null)
            listView.scrollListener.onScrollStateChanged(paramAbsListView, state);
    }
}
