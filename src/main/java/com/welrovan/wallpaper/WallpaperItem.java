/*
 * Plain holder for one wallpaper menu entry, filled by KKLiveWallpaper.buildItems.
 */
package com.welrovan.wallpaper;

public final class WallpaperItem {
    public int code;
    public int imageResId;
    public int titleResId;
}
