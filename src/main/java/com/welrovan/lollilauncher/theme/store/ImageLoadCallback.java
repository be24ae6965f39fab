/*
 * Picasso callback for one wallpaper page. A load error shows the activity's network-unavailable
 * notice. A successful load either saves the freshly fetched image or marks the page as finished.
 */
package com.welrovan.lollilauncher.theme.store;

import com.squareup.picasso.Callback;

final class ImageLoadCallback implements Callback {
    final WallpaperPagerAdapter owner;
    private final boolean exists;
    private final String path;
    private final PageState state;
    ImageLoadCallback(WallpaperPagerAdapter owner, boolean exists, String path, PageState state) {
        this.owner = owner;
        this.exists = exists;
        this.path = path;
        this.state = state;
    }

    @Override
    public final void onError() {
        owner.activity.showNetworkUnavailable();
    }

    @Override
    public final void onSuccess() {
        // exists was captured before loading; when it is false the image came from the network, so
        // SaveWallpaperTask is started to write it to path, carrying the wallpaper url and this
        // page's state.
        if(!exists) {
            SaveWallpaperTask saveTask = new SaveWallpaperTask(owner.activity, (byte) 0);
            saveTask.setPath(owner.activity.wallpaperData.url);
            String paths[] = new String[1];
            paths[0] = path;
            saveTask.setPage(state);
            saveTask.execute(paths);
        } else {
            state.loaded = true;
            owner.activity.setWaitingVisible(false);
        }
    }
}
