/*
 * Tab content factory that returns the same edit-mode paged view for every tab, ignoring the tag,
 * so all tabs share one content view.
 */
package com.welrovan.lollilauncher;

import android.view.View;
import android.widget.TabHost;

final class TabContentFactoryImpl implements TabHost.TabContentFactory {
    private final EditModePagedView tabContent;
    final EditModeTabHost tabHost;

    TabContentFactoryImpl(EditModeTabHost host, EditModePagedView content) {
        tabHost = host;
        tabContent = content;
    }

    @Override
    public final View createTabContent(String tag) {
        return tabContent;
    }
}
