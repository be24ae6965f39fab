package com.welrovan.lollilauncher;

import android.view.View;

final class SettingsButtonLongClickListener implements View.OnLongClickListener
{
    final Launcher launcher;
    
    SettingsButtonLongClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final boolean onLongClick(final View v)
    {
        // System settings open after Launcher.clickDelay. The runnable is new each time, so
        // removeCallbacks leaves earlier posts queued.
        final SettingsButtonDelayedRunnable runnable = new SettingsButtonDelayedRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
