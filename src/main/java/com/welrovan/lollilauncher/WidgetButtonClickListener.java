package com.welrovan.lollilauncher;

import android.view.View;

final class WidgetButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;
    private final WidgetButtonDelayedRunnable runnable = new WidgetButtonDelayedRunnable(this);
    
    WidgetButtonClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        // Settings open after Launcher.clickDelay. The same instance is reused,
        // so removeCallbacks cancels an earlier pending post.
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
