package com.welrovan.lollilauncher;

import android.view.View;

final class WallpaperButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;
    
    WallpaperButtonClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        // The picker opens after Launcher.clickDelay. Each click posts a new instance, so
        // removeCallbacks cannot cancel an earlier post.
        final WallpaperButtonDelayedRunnable runnable = new WallpaperButtonDelayedRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
