package com.welrovan.lollilauncher;

import android.view.View;

final class MenuButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;
    
    MenuButtonClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        // Settings open after Launcher.clickDelay. removeCallbacks only matches this fresh
        // instance, so an earlier pending post still runs.
        final MenuButtonDelayedRunnable runnable = new MenuButtonDelayedRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
