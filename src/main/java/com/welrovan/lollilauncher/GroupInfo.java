package com.welrovan.lollilauncher;

/**
 * A drawer group as it is stored: id, name and keep-apps flag (1 keeps the apps in all apps).
 */
public final class GroupInfo {
    public final String id;
    public final String name;
    public final int keepApps;

    public GroupInfo(String id, String name, int keepApps) {
        this.id = id;
        this.name = name;
        this.keepApps = keepApps;
    }
}
