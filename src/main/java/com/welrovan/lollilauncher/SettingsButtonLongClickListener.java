package com.welrovan.lollilauncher;

import android.view.View;

final class SettingsButtonLongClickListener implements View.OnLongClickListener
{
    final Launcher launcher;
    private final SettingsButtonDelayedRunnable runnable = new SettingsButtonDelayedRunnable(this);
    
    SettingsButtonLongClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final boolean onLongClick(final View v)
    {
        // System settings open after Launcher.clickDelay. The runnable is reused, so
        // removeCallbacks drops an earlier post that is still queued.
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
