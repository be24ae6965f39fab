package com.welrovan.kkwidget.toolbox.battery;

import android.widget.ListAdapter;

/**
 * A list adapter whose rows of some view types are section headers that stay pinned at the top.
 */
public interface PinnedSectionListAdapter extends ListAdapter {

    boolean isItemViewTypePinned(int viewType);
}
