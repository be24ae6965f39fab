package com.welrovan.lollilauncher.widget;

/**
 * One entry of a SimpleSpinner's menu.
 */
public final class MenuItem {
    public final int id;
    public final String title;

    public MenuItem(int id, String title) {
        this.id = id;
        this.title = title;
    }
}
