package com.welrovan.lollilauncher;

import android.view.View;
import android.widget.TabHost;

final class AppsTabContentFactory implements TabHost.TabContentFactory {
    final AppsCustomizeTabHost tabHost;
    private final AppsCustomizePagedView pagedView;

    AppsTabContentFactory(AppsCustomizeTabHost host, AppsCustomizePagedView pagedView) {
        tabHost = host;
        this.pagedView = pagedView;
    }

    @Override
    public final View createTabContent(String tag) {
        // Every tab shows the one paged view; a tab only picks the page it starts at.
        return pagedView;
    }
}
