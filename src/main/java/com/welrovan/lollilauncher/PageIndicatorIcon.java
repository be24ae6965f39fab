/*
 * Holds a page-indicator drawable id: the no-argument constructor picks the current-page icon, and
 * the byte constructor picks the add icon after initializing the launcher.
 */
package com.welrovan.lollilauncher;

public final class PageIndicatorIcon {
    int iconRes;

    public PageIndicatorIcon() {
        this.iconRes = R.drawable.ic_pageindicator_current;
    }

    public PageIndicatorIcon(byte b) {
        this('\0');
    }

    private PageIndicatorIcon(char c) {
        Launcher.ensureInitialized();
        this.iconRes = R.drawable.ic_pageindicator_add;
    }
}
