/*
 * View layout params with an extra full-span flag that starts out false.
 */
package com.welrovan.lollilauncher;

import android.view.ViewGroup;

public final class PagedLayoutParams extends ViewGroup.LayoutParams {
    public boolean isFullSpan;

    public PagedLayoutParams(int width, int height) {
        super(width, height);
        this.isFullSpan = false;
    }
}
