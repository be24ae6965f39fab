package com.welrovan.lollilauncher.theme.store.model;

/**
 * One theme or locker entry of the store lists, online or installed.
 */
public class ThemeInfo {
    public String packageName;
    /** The label shown in the list. */
    public String title;
    /** True for the theme or locker in use; the list shows the apply mark. */
    public boolean isCurrent;
    /** Index of the entry in its list. */
    public int position;
    /** The cached preview file. */
    public String localPath;
    public String previewUrl;
    /** 1 new, 2 hot, 0 none. */
    public int badge;
    /** Where the theme's wallpaper is copied out to. */
    public String wallpaperPath;
}
