package com.welrovan.lollilauncher;

import android.view.View;

final class AddButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;
    private final AddButtonDelayedRunnable runnable = new AddButtonDelayedRunnable(this);
    
    AddButtonClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        // Edit mode opens after Launcher.clickDelay. A single shared instance lets
        // removeCallbacks cancel an earlier post.
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
