package com.welrovan.lollilauncher.theme.store.model;

import java.io.Serializable;

/**
 * One online wallpaper from the wallpaper config: the full image, its thumbnail and where the
 * thumbnail is cached.
 */
public class WallpaperInfo implements Serializable {
    public String url;
    public String thumbnailUrl;
    public String description;
    /** The cached thumbnail, shown as preview while the full image loads. */
    public String path;
    /** The cached thumbnail file; the same file as path. */
    public String localPath;

    /** Holds no bitmap; nothing to free. */
    public void recycle() {
    }
}
