package com.welrovan.lollilauncher;

import android.widget.ListView;

/**
 * The scrolling list of a drawer list page.
 */
final class AppsListView extends ListView {
    final AppsListPage page;

    AppsListView(AppsListPage page, Launcher launcher) {
        super(launcher);
        this.page = page;
    }
}
