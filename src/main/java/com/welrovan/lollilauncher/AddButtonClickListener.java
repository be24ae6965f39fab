package com.welrovan.lollilauncher;

import android.view.View;

final class AddButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;
    
    AddButtonClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        // Edit mode opens after Launcher.clickDelay. A new instance per click means
        // removeCallbacks never cancels an earlier post.
        final AddButtonDelayedRunnable runnable = new AddButtonDelayedRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
