/*
 * Runnable posted by WallpaperButtonClickListener after the click delay; when run, it opens the
 * launcher's wallpaper picker.
 */
package com.welrovan.lollilauncher;

final class WallpaperButtonDelayedRunnable implements Runnable
{
    final WallpaperButtonClickListener listener;
    
    WallpaperButtonDelayedRunnable(final WallpaperButtonClickListener ls)
    {
        super();
        this.listener = ls;
    }

    @Override
    public final void run()
    {
        listener.launcher.openWallpaperPicker();
    }
}
