package com.welrovan.lollilauncher;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingData;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;

/**
 * The drawer's pages: the apps in grid pages (or one list page in list mode), then each drawer
 * group's apps on pages of their own. tabInfos tells at which page each group tab begins.
 */
public class AppsCustomizePagedView extends PagedViewWithDraggableItems {
    static boolean skipHotseatCheck;

    ArrayList<AppItem> apps = new ArrayList<AppItem>();
    private ArrayList<AppItem> allApps = apps;
    ArrayList<AppGroup> appGroups = new ArrayList<AppGroup>();
    final ArrayList<TabInfo> tabInfos = new ArrayList<TabInfo>();
    String currentTabTag = "APPS";
    private AppsMode contentType = AppsMode.Applications;

    public AppsCustomizePagedView(Context context) {
        this(context, null);
    }

    public AppsCustomizePagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setApps(ArrayList<AppItem> list) {
        allApps = list;
        apps = list;
    }

    /** Builds the pages again from apps and appGroups. */
    void refreshContent() {
        removeAllViews();
        tabInfos.clear();
        Launcher launcher = (Launcher) getContext();
        // The last slide orientation, "List", shows one scrolling list page per tab.
        boolean list = TextUtils.equals(SettingData.getDrawerSlideOrientation(launcher),
                getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[3]);
        ArrayList<AppItem> shown = new ArrayList<AppItem>(allApps);
        for (AppGroup group : appGroups) {
            if (!group.keepApps) {
                shown.removeAll(group.apps);
            }
        }
        apps = shown; // the list page reads apps
        if (list) {
            addView(new AppsListPage(launcher, this, "APPS"));
        } else {
            addGridPages(launcher, "APPS", shown);
        }
        for (AppGroup group : appGroups) {
            tabInfos.add(new TabInfo(group.id, getChildCount()));
            if (list) {
                addView(new AppsListPage(launcher, this, group.title));
            } else {
                addGridPages(launcher, group.id, group.apps);
            }
        }
        for (int i = 0; i < getChildCount(); i++) {
            ((LauncherPageLayout) getChildAt(i)).onRecycle();
        }
        showTab(currentTabTag);
    }

    private void addGridPages(Launcher launcher, String tag, ArrayList<AppItem> items) {
        int countX = SettingsPrefs.getDrawerColumnSize(launcher);
        int countY = SettingsPrefs.getDrawerRowSize(launcher);
        int perPage = countX * countY;
        LauncherPageLayout page = null;
        for (int i = 0; i < Math.max(1, items.size()); i++) {
            if (i % perPage == 0) {
                page = new LauncherPageLayout(launcher, this, tag);
                page.setGridSize(countX, countY);
                addView(page);
            }
            if (i < items.size()) {
                BubbleTextView icon = new BubbleTextView(launcher);
                icon.applyFromShortcutInfo(items.get(i), launcher.iconCache);
                icon.setOnClickListener(launcher);
                int cell = i % perPage;
                page.addViewToCellLayout(icon, new CellLayout.LayoutParams(cell % countX, cell / countX, 1, 1));
            }
        }
    }

    /** Shows the first page of the tab with this tag; APPS and unknown tags start at page 0. */
    void showTab(String tag) {
        int index = 0;
        for (TabInfo tab : tabInfos) {
            if (tab.tag.equals(tag)) {
                index = tab.pageIndex;
            }
        }
        currentTabTag = tag;
        snapToPage(index);
    }

    void onShow(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    void onHide(Launcher launcher, boolean animated, boolean toWorkspace) {
    }

    void showPage(int page, boolean immediate) {
        setCurrentPageIndex(page);
    }

    int getCurrentPage() {
        return getCurrentPageIndex();
    }

    void snapToPage(int page) {
        setCurrentPageIndex(page);
    }

    /** Fills every page afresh with its apps. */
    void resetPages() {
        for (int i = 0; i < getChildCount(); i++) {
            ((LauncherPageLayout) getChildAt(i)).onRecycle();
        }
    }

    /** Fills one page afresh with its apps (list pages read them each time). */
    void loadPage(int page) {
        View child = getChildAt(page);
        if (child instanceof LauncherPageLayout) {
            ((LauncherPageLayout) child).onRecycle();
        }
    }

    AppsMode getContentType() {
        return contentType;
    }

    void setContentType(AppsMode type) {
        contentType = type;
    }

    void onContentTypeChanged() {
        refreshContent();
    }

    int getPageContentWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    void onContentHidden() {
        setCurrentPageIndex(0);
    }

    /** Apps went into or out of the drawer's folders: the pages are built again. */
    void refreshApps(ArrayList<ComponentName> added, ArrayList<ComponentName> removed) {
        refreshContent();
    }

    /** Builds the pages again from the apps last set, and shows the given page. */
    void invalidateData(int page, int unused, boolean immediate) {
        refreshContent();
        showPage(page, immediate);
    }

    void requestRelayout() {
        requestLayout();
    }
}
