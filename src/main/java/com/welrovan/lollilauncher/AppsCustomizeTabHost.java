/*
 * Hosts the app drawer as a tab host. It builds fixed apps and widgets tabs plus one tab per
 * drawer group read from settings, passes the launcher's show and hide transitions on to the paged
 * view, and handles the drawer's overflow menu. onFinishInflate must run first: it looks up the
 * child views, wires the menu and search button, and calls addTabs, which refreshTabs later
 * repeats after clearing. Tab selection goes through onTabChanged, which either snaps the paged
 * view straight to a group's page or posts an animated TabChangeRunnable; setTabType and
 * setTabWithoutNotify detach the listener so switches made in code skip that path. mLauncherOpen,
 * set by onShow and cleared by onHide, decides whether touches are intercepted and whether
 * refreshPending defers a content refresh.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import com.welrovan.lollilauncher.locker.UnlockPatternActivity;
import com.welrovan.lollilauncher.setting.data.SettingData;
import com.welrovan.lollilauncher.setting.pref.DrawerSortingPrefActivity;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.widget.MenuAdapter;
import com.welrovan.lollilauncher.widget.MenuItem;
import com.welrovan.lollilauncher.widget.MenuItemListener;
import com.welrovan.lollilauncher.widget.RulerView;
import com.welrovan.lollilauncher.widget.SimpleSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class AppsCustomizeTabHost extends TabHost implements TabHost.OnTabChangeListener, LauncherTransitionListener, InsetsListener, MenuItemListener {

    /**
     * Context given to the constructor. hideAndOpenLauncher casts it to Launcher without checking,
     * while menu items 302 and 306 check with instanceof first.
     */
    Context context;

    private final LayoutInflater mInflater;
    AppsCustomizePagedView mAppsCustomizePane;
    FrameLayout mAnimationBuffer;

    ViewGroup mTabsContainer;
    ViewGroup mTabWidget;
    HorizontalScrollView mTabsScrollView;
    private LinearLayout mContent;
    /**
     * Read once by onTabChanged to choose how the next tab switch is handled, then reset to 101,
     * so a value set before a tab change affects only that one change.
     */
    protected int pendingTabMode = 101;
    /**
     * Set by onShow and cleared by onHide. Together with mLauncherOpenFullscreen it makes this
     * view capture every touch event, and it makes refreshPending defer its refresh.
     */
    private boolean mLauncherOpen;
    private boolean mLauncherOpenFullscreen;

    View background;

    RulerView mRulerView;
    /**
     * Run from onMeasure after the tab widget's width has been changed to match the page content.
     */
    private Runnable mLayoutUpdater;

    /**
     * Copy of the last insets from setInsets; the same values are applied as margins on mContent.
     */
    private final Rect mInsets = new Rect();

    public AppsCustomizeTabHost(Context context) {
        this(context, null);
    }

    public AppsCustomizeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mInflater = LayoutInflater.from(context);

        // Created once here so that onMeasure can run it again without allocating during
        // measurement.
        mLayoutUpdater = new LayoutUpdater(this);
    }

    @Override
    protected void onFinishInflate() {
        // Setup the tab host
        setup();

        Resources res = getResources();
        SimpleSpinner spinner = (SimpleSpinner) findViewById(R.id.menu_button);
        // The numeric ids are what onMenuItemClick switches on; the order of the list is the order
        // shown in the popup.
        ArrayList<MenuItem> items = new ArrayList<MenuItem>();
        items.add(new MenuItem(300, res.getString(R.string.menu_play_store)));
        items.add(new MenuItem(301, res.getString(R.string.menu_manage_app)));
        items.add(new MenuItem(302, res.getString(R.string.menu_create_folder)));
        items.add(new MenuItem(306, res.getString(R.string.add_group)));
        items.add(new MenuItem(303, res.getString(R.string.menu_hide_app)));
        items.add(new MenuItem(305, res.getString(R.string.menu_apps_sort)));
        items.add(new MenuItem(304, res.getString(R.string.menu_kk_setting)));
        spinner.setMenuAdapter(new MenuAdapter(context, items));
        spinner.setMenuItemListener(this);
        // Kept so that onVisibilityChanged can dismiss the popup and refreshMenu can show it
        // again.
        menuSpinner = spinner;

        ViewGroup tabsContainer = (ViewGroup) findViewById(R.id.tabs_container);
        ImageView searchBtn = (ImageView) tabsContainer.findViewById(R.id.search_button);
        searchBtn.setOnClickListener(new SearchClickListener(this));
        // Setup the tabs

        TabWidget tabs = getTabWidget();
        AppsCustomizePagedView pagedView = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);

        mTabWidget = tabs;
        mTabsScrollView = (HorizontalScrollView) findViewById(R.id.tabs_horizontal_scrollview);
        mTabsContainer = tabsContainer;
        mAppsCustomizePane = pagedView;
        mAnimationBuffer = (FrameLayout) findViewById(R.id.animation_buffer);
        mContent = (LinearLayout) findViewById(R.id.apps_customize_content);

        // Inflation fails here if the layout lacks the tab widget or the paged view, because most
        // methods below dereference both without checks.
        if (tabs == null || mAppsCustomizePane == null) {
            throw new Resources.NotFoundException();
        }
        mRulerView = (RulerView) findViewById(R.id.ruler_view);
        mRulerView.setPagedView(mAppsCustomizePane);
        layoutRuler();

        addTabs(tabs, pagedView);

        setOnTabChangedListener(this);

        TabKeyListener mTabKeyListener = new TabKeyListener();
        // The same key listener goes on the last tab indicator and on the market button.
        tabs.getChildTabViewAt(tabs.getTabCount() - 1).setOnKeyListener(mTabKeyListener);
        findViewById(R.id.market_button).setOnKeyListener(mTabKeyListener);

        // The tabs row starts fully transparent.
        tabsContainer.setAlpha(0f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the drawer is open fullscreen, every touch is taken from the children, and
        // onTouchEvent then gives it to TabHost's default handling.
        if (mLauncherOpen && mLauncherOpenFullscreen) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLauncherOpen && mLauncherOpenFullscreen) {
            return super.onTouchEvent(event);
        } else if (event.getY() < mAppsCustomizePane.getBottom()) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public int getDescendantFocusability() {
        // While this view is not visible, descendants may not take focus, so key navigation cannot
        // land on hidden tabs or buttons.
        if (getVisibility() != VISIBLE) {
            return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
        }
        return super.getDescendantFocusability();
    }

    final void setRulerVisibility(int visibility) {
        if (mRulerView != null) {
            mRulerView.setVisibility(visibility);
        }
    }

    @Override
    public final void onWorkspaceCling(Launcher launcher, boolean isHide) {
        // When hiding with hardware acceleration, a hardware layer is set and built at once. Any
        // exception from buildLayer is ignored so that the cling is still dismissed below.
        if (isHide && isHardwareAccelerated()) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
            try {
                buildLayer();
            } catch (Exception e) {
            }
        }
        launcher.dismissWorkspaceCling(null);
    }

    @Override
    public final void onShow(Launcher launcher, boolean animated, boolean fullscreen) {

        // The paged view is notified before the open flags change, so it sees the state as it was
        // before this show.
        mAppsCustomizePane.onShow(launcher, animated, fullscreen);
        mLauncherOpen = true;
        mLauncherOpenFullscreen = fullscreen;
        // A fullscreen show makes the siblings drawn below this view visible. Otherwise only the
        // content is shown, and the current page is shown again at once.
        if (fullscreen) {
            setSiblingsVisibility(View.VISIBLE);
        } else {
            mContent.setVisibility(View.VISIBLE);

            AppsCustomizePagedView pagedView = mAppsCustomizePane;
            pagedView.showPage(pagedView.getCurrentPage(), true);
        }
        // A refresh deferred by refreshPending while the drawer was open runs here once, and then
        // the flag is cleared.
        if (mPendingRefresh) {
            mAppsCustomizePane.refreshContent();
            mPendingRefresh = false;
        }
    }

    @Override
    public final void onHide(Launcher launcher, boolean animated, boolean fullscreen) {
        mAppsCustomizePane.onHide(launcher, animated, fullscreen);
        mLauncherOpen = false;
        // An animated hide drops the layer type, which releases a hardware layer set in
        // onWorkspaceCling.
        if (animated) {
            setLayerType(View.LAYER_TYPE_NONE, null);
        }
        // A non-fullscreen hide resets the pages, reloads the current one and makes the siblings
        // below this view invisible.
        if (!fullscreen) {
            mAppsCustomizePane.resetPages();
            mAppsCustomizePane.loadPage(mAppsCustomizePane.getCurrentPage());
            setSiblingsVisibility(View.INVISIBLE);
        }
    }

    static void focusCurrentPage(AppsCustomizeTabHost host) {
        host.mAppsCustomizePane.loadPage(host.mAppsCustomizePane.getCurrentPage());
        host.mAppsCustomizePane.requestFocus();
    }

    /**
     * Gives the tab tag for a mode, and falls back to "APPS" for any other mode. Drawer group tabs
     * use their group id as the tag, which this method never returns.
     */
    public static String tagOf(AppsMode type) {
        if (type == AppsMode.Applications) {
            return "APPS";
        } else if (type == AppsMode.Widgets) {
            return "WIDGETS";
        } else if (type == AppsMode.NewWidgets) {
            return "NEWWIDGETS";
        } else {
            return "APPS";
        }
    }

    /**
     * Any unknown tag, including every drawer group id, maps to Applications, so group tabs count
     * as apps content. A null tag throws NullPointerException at tag.equals.
     */
    public static AppsMode parseTabType(String tag) {
        if (tag.equals("APPS")) {
            return AppsMode.Applications;
        } else if (tag.equals("WIDGETS")) {
            return AppsMode.Widgets;
        } else if (tag.equals("NEWWIDGETS")) {
            return AppsMode.NewWidgets;
        } else {
            // default is apps
            return AppsMode.Applications;
        }
    }

    private void addTabs(ViewGroup tabs, AppsCustomizePagedView pagedView) {
        // One content factory is shared by all tabs, so every tab shows content from the same
        // paged view.
        AppsTabContentFactory factory = new AppsTabContentFactory(this, pagedView);

        final String appString = getContext().getString(R.string.all_apps_button_label);
        TextView tabView1 = (TextView) mInflater.inflate(R.layout.tab_widget_indicator, tabs, false);
        tabView1.setText(appString);
        tabView1.setContentDescription(appString);
        addTab(newTabSpec("APPS").setIndicator(tabView1).setContent(factory));

        final String widgetString = getContext().getString(R.string.widgets_tab_label);
        TextView tabView2 = (TextView) mInflater.inflate(R.layout.tab_widget_indicator, tabs, false);
        tabView2.setText(widgetString);
        tabView2.setContentDescription(widgetString);
        // The widgets and new-widgets indicators are GONE. Those tabs can still be selected by
        // tag, but they never show in the tab strip.
        tabView2.setVisibility(View.GONE);
        addTab(newTabSpec("WIDGETS").setIndicator(tabView2).setContent(factory));

        final String newwidgetString = getContext().getString(R.string.all_apps_button_label);
        TextView tabView3 = (TextView) mInflater.inflate(R.layout.tab_widget_indicator, tabs, false);
        tabView3.setText(newwidgetString);
        tabView3.setContentDescription(newwidgetString);
        tabView3.setVisibility(View.GONE);
        addTab(newTabSpec("NEWWIDGETS").setIndicator(tabView3).setContent(factory));

        boolean hideTabs = true;
        // The group setting is a flat list split on semicolons. Each group takes four fields, and
        // the group's id becomes its tab tag.
        String drawerGroups = SettingData.getDrawerGroups(context);
        // Each drawer group takes four fields: id, name, has-apps flag and keep-apps flag.
        String[] groupArray = drawerGroups.split(";");
        // Group tabs are built only when the field count is a multiple of four. For example,
        // "g1;Work;1;0;g2;Games;0;1" has 8 fields and gives a visible "Work" tab tagged g1 and a
        // hidden "Games" tab tagged g2. An empty setting splits to one field, so it adds no group
        // tabs.
        if (groupArray.length % 4 == 0) {
            for (int i = 0; i < groupArray.length; i += 4) {
                String groupName = groupArray[i + 1];
                TextView tabView = (TextView) mInflater.inflate(R.layout.tab_widget_indicator, tabs, false);
                tabView.setText(groupName);
                tabView.setContentDescription(groupName);
                // A has-apps field of "0" hides the group's tab. Any visible group clears
                // hideTabs.
                boolean hideApps = TextUtils.equals(groupArray[i + 2], "0");
                if (hideApps) {
                    tabView.setVisibility(View.GONE);
                } else {
                    hideTabs = false;
                }
                addTab(newTabSpec(groupArray[i]).setIndicator(tabView).setContent(factory));
            }
        }
        
        // With at least one visible group tab, the apps tab gets the selector background.
        // Switching to WIDGETS first makes the later APPS selection a real change, because TabHost
        // ignores a request for the tab that is already current.
        if (!hideTabs) {
        	tabs.getChildAt(0).setBackgroundResource(R.drawable.tab_widget_indicator_selector);
        	setCurrentTabByTag("WIDGETS"); 
        	setCurrentTabByTag("APPS");
        } else {
        	// With no visible group tabs, the apps tab is the only indicator, and its background
        	// is removed.
        	tabs.getChildAt(0).setBackgroundResource(0);
        }
        
    }

    private void setSiblingsVisibility(final int visibility) {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            View view = ((Launcher) getContext()).getOverlayView();
            final int count = parent.getChildCount();
            // The loop treats child index order as drawing order. A custom drawing order would
            // break that, so the method throws instead.
            if (isChildrenDrawingOrderEnabled()) {
                throw new RuntimeException("Failed; can't get z-order of views");
            }
            // Only siblings before this view, which are drawn beneath it, are changed. The loop
            // stops at this view, and GONE children and the launcher's overlay view are left as
            // they are.
            for (int i = 0; i < count; ++i) {
                View child = parent.getChildAt(i);
                if (child == this) {
                    break;
                }
                if (child.getVisibility() != GONE) {
                    if (child != view) {
                        child.setVisibility(visibility);
                    }
                }
            }
        }
    }

    /**
     * The listener is detached while switching, so onTabChanged does not run for this change.
     */
    public final void setTabWithoutNotify(AppsMode tabType) {
        setOnTabChangedListener(null);
        setCurrentTabByTag(tagOf(tabType));
        setOnTabChangedListener(this);
    }

    /**
     * The background is always reapplied from settings. The tab and content-type state changes
     * only when the mode differs from the paged view's current one, and the paged view is told
     * about it after the tab is set.
     */
    final void setTabType(AppsMode tabType) {
        updateBackground();
        if (mAppsCustomizePane.getContentType() != tabType) {
            setOnTabChangedListener(null);
            applyTabType(tabType);
            setCurrentTabByTag(tagOf(tabType));
            setOnTabChangedListener(this);

            mAppsCustomizePane.onContentTypeChanged();
        }
    }

    final void applyTabType(AppsMode type) {
        mAppsCustomizePane.setContentType(type);
    }

    /**
     * Removes every tab and rebuilds all tabs from the current settings.
     */
    final void refreshTabs() {
        // mTabWidget is null only if onFinishInflate has not run, and then there are no tabs to
        // clear.
        if (mTabWidget == null) {
            mTabWidget = getTabWidget();
        } else {
            // Drops the tab specs with their indicators, so the tabs added again are the only
            // ones.
            clearAllTabs();
        }

        // The paged view is looked up again if it is missing, because addTabs needs it for the
        // content factory.
        if (mAppsCustomizePane == null) {
            mAppsCustomizePane = (AppsCustomizePagedView) findViewById(R.id.apps_customize_pane_content);
        }
        addTabs(mTabWidget, mAppsCustomizePane);
    }

    @Override
    protected void onVisibilityChanged(View v, int visibility) {
        // When this view stops being visible, an open menu popup is closed.
        if (visibility != View.VISIBLE && menuSpinner != null) {
            menuSpinner.dismissPopup();
        }
        super.onVisibilityChanged(v, visibility);
    }

    final void updateBackground() {
        // The background view is looked up once and cached. If the layout has no such view, the
        // settings are skipped.
        if (background == null) {
            background = findViewById(R.id.apps_customize_bg);
        }

        if (background != null) {
            int bgColor = SettingData.getDrawerBgColor(context);
            background.setBackgroundColor(bgColor);

            // The alpha from settings goes on the drawable that setBackgroundColor just created;
            // Drawable.setAlpha takes 0 to 255.
            int bgOpacity = SettingData.getDrawerBgAlpha(context);
            background.getBackground().setAlpha(bgOpacity);
        }
    }

    @Override
    public final void setInsets(Rect insets) {
        // Each inset becomes the matching margin of the content, so the drawer content stays clear
        // of the system bars.
        mInsets.set(insets);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mContent.getLayoutParams();
        lp.topMargin = insets.top;
        lp.bottomMargin = insets.bottom;
        lp.leftMargin = insets.left;
        lp.rightMargin = insets.right;
        mContent.setLayoutParams(lp);
    }

    @Override
    public final void onProgress(float progress) {
    }

    final void updateRulerVisibility(AppsMode type) {
        // The ruler shows only when the drawer layout mode is 0, the ruler is enabled in settings,
        // and the mode is neither widgets mode.
        boolean showRuler = SettingData.getDrawerLayoutMode(context) == 0 && SettingData.isDrawerRulerEnabled(context)
                && type != AppsMode.Widgets && type != AppsMode.NewWidgets;

        if (showRuler) {
            setRulerVisibility(View.VISIBLE);
        } else {
            setRulerVisibility(View.GONE);
        }
    }

    public final void updateTabVisibility(AppsMode type) {
        // In apps mode the tab row follows the hide-tabs setting, in both widget modes it is
        // always GONE, and any other mode leaves it unchanged.
        if (type == AppsMode.Applications) {
            if (!SettingData.isDrawerTabsHidden(context)) {
                mTabsContainer.setVisibility(View.VISIBLE);
            } else {
                mTabsContainer.setVisibility(View.GONE);
            }
        } else if (AppsMode.Widgets == type || AppsMode.NewWidgets == type) {
            mTabsContainer.setVisibility(View.GONE);
        }
    }

    private boolean mPendingRefresh;

    private SimpleSpinner menuSpinner;

    /**
     * While the drawer is open, the refresh waits for the next onShow, so visible content is not
     * rebuilt. While closed, it refreshes at once.
     */
    final void refreshPending() {
        if (mLauncherOpen) {
            mPendingRefresh = true;
        } else {
            mAppsCustomizePane.refreshContent();
        }
    }

    @Override
    public final View getContentView() {
        return mContent;
    }

    /**
     * Shows the menu popup again, anchored to the spinner.
     */
    public final void refreshMenu() {
        if (menuSpinner != null) {
            menuSpinner.showPopup(menuSpinner);
        }
    }

    public final void showContent() {
        mContent.setVisibility(View.VISIBLE);
    }

    public final void hideContent() {
        mContent.setVisibility(View.GONE);
        mAppsCustomizePane.onContentHidden();
    }

    final boolean isLauncherOpen() {
        return mLauncherOpen;
    }
    
    
    @Override
    public void onTabChanged(String tabId) {
        // A global flag is set on every tab change, including changes to group tabs.
        Launcher.drawerTabChanged = true;

        final AppsMode type = parseTabType(tabId);

        // When transitions are disabled and the pending mode is not 102, the tab switches at once
        // without animation. Otherwise the change is posted as an animated transition.
        if (pendingTabMode != 102 && Launcher.tabTransitionDisabled) {

            if (pendingTabMode == 103) {
                if (mTabsScrollView == null)
                    mTabsScrollView = (HorizontalScrollView) findViewById(R.id.tabs_horizontal_scrollview);
                if (mTabsScrollView != null) {
                    View child = getCurrentTabView();
                    if (child != null) {
                        // The selected tab is placed about one tab width in from the strip's left
                        // edge. For example, a tab at left 400 with width 120 gives scrollX 280.
                        int scrollX = child.getLeft() - child.getWidth();
                        mTabsScrollView.scrollTo(scrollX, 0);
                    }
                }
            } else if (mAppsCustomizePane.getChildAt(mAppsCustomizePane.getCurrentPage()) instanceof LauncherPageLayout) {

                int index = 0;
                if (!TextUtils.equals(tabId, "APPS")) {
                    Iterator iterator = mAppsCustomizePane.tabInfos.iterator();
                    while (iterator.hasNext()) {
                        TabInfo tab = (TabInfo) iterator.next();
                        if (TextUtils.equals(tabId, tab.tag)) {
                            index = tab.pageIndex;
                            break;
                        }
                    }
                }

                mAppsCustomizePane.snapToPage(index);
                mAppsCustomizePane.currentTabTag = tabId;
            }
        } else {
            // Posting runs the transition after the current event has finished, and the duration
            // comes from resources.
            int duration = getResources().getInteger(R.integer.config_tabTransitionDuration);
            post(new TabChangeRunnable(this, type, duration));
        }
        
        // Every tab change resets the pending mode, so the next change takes the default path
        // unless it is set again.
        pendingTabMode = 101;
    }

    public final void hideAndOpenLauncher() {
        // The content is hidden before the launcher shows the hidden-apps view; onResumeView keeps
        // it invisible while HideAppsShowActivity.isShowing is true.
        mContent.setVisibility(View.INVISIBLE);
        Launcher launcher = (Launcher) context;
        launcher.showHideAppsView();
    }

    final void layoutRuler() {
        if (mRulerView == null)
            return;

        Resources r = getResources();
        DisplayMetrics metrics = r.getDisplayMetrics();
        // The alternate ruler layout puts space into the margins, with the bottom margin set to
        // the page indicator offset plus 9dp. The default layout puts that space into padding and
        // sets every margin to zero.
        if (Launcher.altRulerLayout) {
            mRulerView.setPadding(0, 0, DimensionUtils.dpToPx(5.0F, metrics), 0);
            ViewGroup.MarginLayoutParams rLp = (ViewGroup.MarginLayoutParams) mRulerView.getLayoutParams();
            rLp.setMargins(0, DimensionUtils.dpToPx(6.0F, metrics), DimensionUtils.dpToPx(7.0F, metrics),
                    r.getDimensionPixelOffset(R.dimen.apps_customize_page_indicator_offset)
                            + DimensionUtils.dpToPx(9.0F, metrics));
        } else {
            mRulerView.setPadding(0, DimensionUtils.dpToPx(7.0F, metrics),
                    DimensionUtils.dpToPx(5.0F, metrics), DimensionUtils.dpToPx(8.0F, metrics));
            ViewGroup.MarginLayoutParams rLp = (ViewGroup.MarginLayoutParams) mRulerView.getLayoutParams();
            rLp.setMargins(0, 0, 0, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If the tab widget wraps its content, size it to the page content
        // width and measure again.
        final ViewGroup.LayoutParams lp = mTabWidget.getLayoutParams();
        // Any width of zero or less is treated as wrapping. That includes MATCH_PARENT (-1) and
        // WRAP_CONTENT (-2).
        final boolean wrapContentWidth = lp.width <= 0;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (wrapContentWidth) {
            int contentWidth = mAppsCustomizePane.getPageContentWidth();
            // The width is changed only when the paged view reports a positive content width that
            // differs from the current one, and then the layout updater runs. The second measure
            // pass uses the resulting width.
            if (contentWidth > 0 && mTabWidget.getLayoutParams().width != contentWidth) {
                mTabWidget.getLayoutParams().width = contentWidth;
                mLayoutUpdater.run();
            }
            // re-measure with our new width
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public final void onMenuItemClick(MenuItem menuItem) {
        // Each case wraps its work in try/catch, so a failed activity start, such as no app
        // handling the market intent, does nothing visible.
        switch (menuItem.id) {
            case 300: {
                Intent mainIntent = new Intent(Intent.ACTION_MAIN);
                mainIntent.addCategory(Intent.CATEGORY_APP_MARKET);
                try {
                    context.startActivity(mainIntent);
                } catch (Exception ex) {
                } finally {
                    try {
                        HashMap<String, String> para = new HashMap<String, String>();
                        para.put("type", "market");
                    } catch (Exception ex) {
                    }
                }
                break;
            }
            case 301: {
                // API level 9 and above use the settings action that lists all applications; lower
                // levels use the plain manage-applications action.
                String action = Build.VERSION.SDK_INT >= 9 ? "android.settings.MANAGE_ALL_APPLICATIONS_SETTINGS"
                        : "android.settings.MANAGE_APPLICATIONS_SETTINGS";
                Intent intent = new Intent(action);
                try {
                    context.startActivity(intent);
                } catch (Exception ex) {
                } finally {
                    try {
                        HashMap<String, String> para = new HashMap<String, String>();
                        para.put("type", "manageApps");
                    } catch (Exception ex) {
                    }
                }
                break;
            }
            case 303: {
                final Context ct = context;
                // A lock with a non-empty pattern opens the unlock screen with request code 1101.
                // Having no lock, or an empty or null pattern, opens the hidden-apps view
                // directly.
                if (SettingData.isHideAppsLocked(ct)) {
                    String pass = SettingData.getHideAppsPattern(ct);
                    if (pass == null || pass.isEmpty()) {
                        hideAndOpenLauncher();
                    } else {
                        UnlockPatternActivity.start(ct, 1101, null, null);
                    }
                } else {
                    hideAndOpenLauncher();
                }
                try {
                    HashMap<String, String> para = new HashMap<String, String>();
                    para.put("type", "hideApp");
                } catch (Exception ex) {
                }
                break;
            }
            case 305: {
                DrawerSortingPrefActivity.start(context);
                try {
                    HashMap<String, String> para = new HashMap<String, String>();
                    para.put("type", "sort");
                } catch (Exception ex) {
                }
                break;
            }
            case 302: {
                // Creating a folder needs a Launcher context and the key package. Without the key,
                // the pro dialog is shown instead.
                if (context instanceof Launcher) {
                    if (!AppUtils.isKeyPackageInstalled(context, "com.welrovan.lollilauncher.prokey",
                            "com.welrovan.lollilauncher.PREMIUN_KEY")) {
                        AppUtils.showProDialog(context);
                    } else {
                        // When the slide orientation equals the fourth value of the orientation
                        // array, a toast is shown instead of opening the app chooser.
                        if (TextUtils.equals(SettingData.getDrawerSlideOrientation(context),
                                context.getResources().getStringArray(R.array.pref_drawer_slide_orientation_values)[3])) {
                            Toast.makeText(context, R.string.tip_drawer_list_newfolder_tips,
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            LauncherSetting.logEvent("AppsCustomizeTabHost", "Add Folder", context);
                            // The chooser starts with an empty preselection and request code 34.
                            ChoseAppsActivity.start((Launcher) context, new ArrayList(),
                                    context.getString(R.string.select_drawer_folder_apps_title),
                                    34);
                        }
                    }
                }
                try {
                    HashMap<String, String> para = new HashMap<String, String>();
                    para.put("type", "newFolder");
                } catch (Exception ex) {
                }
                break;
            }
            case 306: {
                // Adding a group needs the same Launcher context and key package check as creating
                // a folder.
                if (context instanceof Launcher) {
                    if (!AppUtils.isKeyPackageInstalled(context, "com.welrovan.lollilauncher.prokey",
                            "com.welrovan.lollilauncher.PREMIUN_KEY")) {
                        AppUtils.showProDialog(context);
                    } else {
                        AppsDrawerGroupsActivity.startNewGroup(context);
                    }
                }
                try {
                    HashMap<String, String> para = new HashMap<String, String>();
                    para.put("type", "AddGroup");
                } catch (Exception ex) {
                }
                break;
            }
            case 304: {
                LauncherSetting.openSettings(context);
                try {
                    HashMap<String, String> para = new HashMap<String, String>();
                    para.put("type", "kkSetting");
                } catch (Exception ex) {
                }
                break;
            }
            default:
                break;
        }
    }

    public final void onResumeView() {
        // Nothing happens while this view is hidden. Otherwise the content is made visible unless
        // the hidden-apps screen is showing, and then the current page is shown and loaded.
        if (getVisibility() != View.VISIBLE) {
            return;
        }        
        
        if (HideAppsShowActivity.isShowing) {
            mContent.setVisibility(View.INVISIBLE);
        } else {
            mContent.setVisibility(View.VISIBLE);
        }
        
        mAppsCustomizePane.showPage(mAppsCustomizePane.getCurrentPage(), true);
        mAppsCustomizePane.loadPage(mAppsCustomizePane.getCurrentPage());
    }
}
