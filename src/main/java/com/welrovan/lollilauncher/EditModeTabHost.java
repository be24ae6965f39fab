/*
 * Hosts the edit-mode tray under three tabs (widgets, launcher widgets and apps), all showing the
 * one EditModePagedView through a shared content factory. Once inflated, it sets itself up, finds
 * its children and adds the tabs. On each tab change it passes the tab's id to the tray as its
 * content type and posts a TabLayoutRefresher to run later on the UI thread.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

/**
 * Edit mode: tabs over one tray (EditModePagedView): the system widgets, and the launcher's own.
 */
public class EditModeTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /**
     * Tab ids, passed unchanged to EditModePagedView.setContentType when their tab is picked.
     */
    static final String TAB_WIDGETS = "WIDGETS";
    static final String TAB_LAUNCHER_WIDGETS = "LAUNCHER_WIDGETS";
    static final String TAB_APPS = "APPS";

    View animationTarget;
    View pageIndicator;
    View tabContainer;
    EditModePagedView content;

    public EditModeTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // TabHost needs setup() before addTab, so that its tab widget and content frame are found.
        setup();
        content = (EditModePagedView) findViewById(R.id.edit_mode_content);
        tabContainer = findViewById(android.R.id.tabs);
        pageIndicator = findViewById(R.id.edit_mode_page_indicator);
        animationTarget = content;
        // One factory serves all three tabs, so every tab shows the same tray view.
        TabContentFactoryImpl factory = new TabContentFactoryImpl(this, content);
        addTab(newTabSpec(TAB_WIDGETS).setIndicator(getContext().getString(R.string.edit_mode_widgets)).setContent(factory));
        addTab(newTabSpec(TAB_LAUNCHER_WIDGETS).setIndicator(getContext().getString(R.string.edit_mode_launcher_widgets))
                .setContent(factory));
        addTab(newTabSpec(TAB_APPS).setIndicator(getContext().getString(R.string.edit_mode_apps)).setContent(factory));
        // Set after the tabs are added, so selecting the first tab on addTab does not call
        // onTabChanged.
        setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {
        content.setContentType(tabId);
        post(new TabLayoutRefresher(this));
    }
}
