/*
 * Base CellLayout for pages held by a PagedView, with a page name and default PageCallback
 * behavior. onPageChanged removes all children and, from Jelly Bean on, drops any hardware layer.
 * getPageCount reports the child count. setPageIndex, setPageStyle and onRecycle do nothing here,
 * and clearKeyListeners removes the key listener from every child of the cell container.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class LauncherPageLayout extends CellLayout implements PageCallback
{
    protected PagedView pagedView;
    protected String name;
    /** The page count last seen by a list's ScrollTracker. */
    int pageCount;

    public LauncherPageLayout(final Context context, final PagedView pv, final String name)
    {
        super(context);
        this.pagedView = pv;
        this.name = name;
    }

    @Override
    public void onPageChanged()
    {
        removeAllViews();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    public void setPageIndex(final int index)
    {
    }

    @Override
    public int getPageCount()
    {
        // One page per child view; AppsListPage overrides this to report a single page.
        return getChildCount();
    }

    public void setPageStyle(final int pageStyle)
    {
    }

    public void clearKeyListeners()
    {
        final CellContainer cl = getCellContainer();
        final int n = cl.getChildCount();

        for (int i = 0; i < n; i++)
        {
            cl.getChildAt(i).setOnKeyListener(null);
        }
    }

    public void onRecycle()
    {
    }
    
}
