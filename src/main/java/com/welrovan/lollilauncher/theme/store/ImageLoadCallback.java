package com.welrovan.lollilauncher.theme.store;

import com.squareup.picasso.Callback;

/**
 * Handles the result of one page's remote wallpaper request. exists says whether the cache file
 * was already present when the page was built.
 */
final class ImageLoadCallback implements Callback {
    final WallpaperPagerAdapter owner;
    private final boolean exists;
    private final String path;
    private final PageState state;
    ImageLoadCallback(WallpaperPagerAdapter wallpaperpageradapter, boolean flag, String s, PageState pagestate) {
        owner = wallpaperpageradapter;
        exists = flag;
        path = s;
        state = pagestate;
    }

    @Override
    public final void onError() {
        owner.activity.showNetworkUnavailable();
    }

    @Override
    public final void onSuccess() {
        // The file is not cached yet, so SaveWallpaperTask writes it to path. Otherwise the page
        // is already backed by the file and is marked loaded.
        if(!exists) {
            SaveWallpaperTask savewallpapertask = new SaveWallpaperTask(owner.activity, (byte) 0);
            savewallpapertask.setPath(owner.activity.wallpaperData.url);
            String aASV[] = new String[1];
            aASV[0] = path;
            savewallpapertask.setPage(state);
            savewallpapertask.execute(aASV);
        } else {
            state.loaded = true;
            owner.activity.setWaitingVisible(false);
        }
    }
}
