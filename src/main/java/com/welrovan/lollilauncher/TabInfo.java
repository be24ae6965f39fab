package com.welrovan.lollilauncher;

/**
 * A drawer tab and the page of the drawer where its apps begin.
 */
final class TabInfo {
    final String tag;
    final int pageIndex;

    TabInfo(String tag, int pageIndex) {
        this.tag = tag;
        this.pageIndex = pageIndex;
    }
}
