package com.welrovan.lollilauncher;

import java.util.ArrayList;

/**
 * A drawer group as the drawer shows it: its tab, its apps, and whether those apps also stay in
 * the all-apps tab.
 */
public final class AppGroup {
    public final String id;
    public final String title;
    public final boolean keepApps;
    public final ArrayList<AppItem> apps = new ArrayList<AppItem>();

    public AppGroup(String id, String title, boolean keepApps) {
        this.id = id;
        this.title = title;
        this.keepApps = keepApps;
    }
}
