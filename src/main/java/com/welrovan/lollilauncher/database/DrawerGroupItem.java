package com.welrovan.lollilauncher.database;

/**
 * One app of a drawer group: the group's id and the app's component, flattened to short form.
 */
public final class DrawerGroupItem {
    public final String groupId;
    public final String component;

    public DrawerGroupItem(String groupId, String component) {
        this.groupId = groupId;
        this.component = component;
    }
}
