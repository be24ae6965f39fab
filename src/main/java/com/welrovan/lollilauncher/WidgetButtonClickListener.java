package com.welrovan.lollilauncher;

import android.view.View;

final class WidgetButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;
    
    WidgetButtonClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        // Settings open after Launcher.clickDelay. removeCallbacks only matches this new instance,
        // so an earlier pending post still runs.
        final WidgetButtonDelayedRunnable runnable = new WidgetButtonDelayedRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
