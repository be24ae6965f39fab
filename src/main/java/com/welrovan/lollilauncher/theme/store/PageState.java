/*
 * Per-page record kept as a PhotoView tag, holding the image file path and whether the page has
 * finished loading.
 */
package com.welrovan.lollilauncher.theme.store;

final class PageState {
    final WallpaperViewPagerActivity activity;
    public boolean loaded;
    public String path;
    PageState(WallpaperViewPagerActivity wallpaperviewpageractivity) {
        activity = wallpaperviewpageractivity;
        path = null;
        loaded = false;
    }
}
