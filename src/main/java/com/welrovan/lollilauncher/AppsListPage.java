/*
 * Single-page list of apps inside the apps customize pager. The constructor clears the cell
 * layout's children and adds an AppsListView whose scroll listener is given this page. onRecycle
 * rebuilds the list's adapter. A page named after an app group shows that group's apps, while the
 * "APPS" page or an unknown name shows every app plus those found in folders, all sorted by name.
 * onPageChanged empties the list's rows, and dispatchTouchEvent swallows downward moves while
 * dragging is enabled and the list has scrolled.
 */
package com.welrovan.lollilauncher;

import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class AppsListPage extends LauncherPageLayout
{
    Launcher launcher;
    AppsCustomizePagedView customizePagedView;
    LayoutInflater inflater;
    /**
     * Only set to false in this class; dispatchTouchEvent reads it to decide whether to swallow a
     * downward move.
     */
    boolean scrolled;
    AppsListView gridView;
    /**
     * Y of the last ACTION_DOWN seen while dragging was enabled; downward moves are measured from
     * it.
     */
    private float lastTouchY;

    public AppsListPage(final Launcher lc, final AppsCustomizePagedView pv, final String name)
    {
        super(lc, pv, name);
        this.launcher = lc;
        this.customizePagedView = pv;
        this.inflater = lc.getInflater();
        // Clears the page's children so the list view added below is its only child.
        removeAllViews();
        this.gridView = new AppsListView(this, lc);
        gridView.setOnScrollListener(new AppsListScrollListener(this));
        this.scrolled = false;
        addView(gridView);
    }

    /**
     * For every folder in LauncherModel.folders, adds each app from customizePagedView.apps whose
     * component equals a folder item's intent component. There is no break, so an app found in two
     * folders is added twice. Each folder item must have an intent with a component, since
     * compareTo is called on it directly.
     */
    private ArrayList getMatchingApps()
    {
        final ArrayList<AppItem> matchingInfoList = new ArrayList<AppItem>();
        for (final Object info : LauncherModel.folders.values())
        {
            for (final ItemInfo subInfo : (ArrayList<ItemInfo>) ((FolderInfo) info).contents)
            {
                for (final AppItem item : customizePagedView.apps)
                {
                    if (subInfo.intent.getComponent().compareTo(item.componentName) == 0)
                        matchingInfoList.add(item);
                }
            }
        }
        return matchingInfoList;
    }

    @Override
    public final void onPageChanged()
    {
        // Unlike the superclass, which removes the page's children, this clears only the list's
        // laid-out rows, so the list view stays attached.
        gridView.removeAllViewsInLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public final void setPageIndex(final int gridIndex)
    {
        // The page index is used as a row position, so this scrolls the list instead of switching
        // pages.
        gridView.setSelection(gridIndex);
    }

    @Override
    public final int getPageCount()
    {
        // The whole list counts as one page; moving within it is left to the list's own scrolling.
        return 1;
    }

    @Override
    public final void clearKeyListeners()
    {
        final CellContainer cl = getCellContainer();
        final int n = cl.getChildCount();

        for (int i = 0; i < n; i++)
        {
            cl.getChildAt(i).setOnKeyListener(null);
        }
    }

    @Override
    public final void onRecycle()
    {
        if (gridView != null)
        {
            onPageChanged();
            final AppsCustomizePagedView pv = customizePagedView;
            final ArrayList<AppItem> setApps = new ArrayList<AppItem>();
            final ArrayList<AppItem> matchedApps = new ArrayList<AppItem>();
            // Any page other than "APPS" first looks for an app group whose title equals the page
            // name.
            if (!TextUtils.equals(name, "APPS"))
            {
                final Iterator<AppGroup> iterator = pv.appGroups.iterator();
                boolean foundName = false;
                while (iterator.hasNext())
                {
                    final AppGroup aInfo = iterator.next();
                    if (!TextUtils.equals(name, aInfo.title)) continue;
                    setApps.addAll(aInfo.apps);
                    foundName = true;
                    matchedApps.clear();
                    break;
                }
                // No group had that title, so the page falls back to the same content as the APPS
                // page.
                if (!foundName)
                {
                    setApps.addAll(pv.apps);
                    matchedApps.addAll(getMatchingApps());
                }
            }
            else
            {
                setApps.addAll(pv.apps);
                matchedApps.addAll(getMatchingApps());
            }
            // Folder matches are also members of pv.apps, so each one occurs twice in the merged
            // list, once from matchedApps and once from setApps.
            final ArrayList<AppItem> allApps = new ArrayList<AppItem>();
            allApps.addAll(matchedApps);
            allApps.addAll(setApps);
            // Collator.getInstance uses the default locale, so names sort by locale rules rather
            // than raw char codes.
            final Collator collator = Collator.getInstance();
            Collections.sort(allApps, new AppNameComparator(this, collator));
            final AppsListAdapter adapter = new AppsListAdapter(this, allApps);
            gridView.setAdapter(adapter);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(final MotionEvent event)
    {
        // While items can be dragged and the list has scrolled, a move whose Y exceeds the down Y
        // is consumed here and never reaches the children. For example, down at 300 and move to
        // 320 gives 20 > 0, so it returns true.
        if (PagedViewWithDraggableItems.draggingEnabled)
        {
            switch (event.getAction() & MotionEvent.ACTION_MASK)
            {
                case MotionEvent.ACTION_DOWN:
                    lastTouchY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if ((scrolled) && (event.getY() - lastTouchY > 0))
                    {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public final boolean isScrolled()
    {
        return scrolled;
    }
}
