package com.welrovan.lollilauncher.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.lollilauncher.PagedView;

/**
 * The drawer's ruler beside its pages; it is told which paged view it belongs to.
 */
public class RulerView extends View {
    private PagedView pagedView;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagedView(PagedView pagedView) {
        this.pagedView = pagedView;
    }
}
