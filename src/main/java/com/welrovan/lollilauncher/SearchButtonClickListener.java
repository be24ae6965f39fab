package com.welrovan.lollilauncher;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;
    
    SearchButtonClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        // Search opens after Launcher.clickDelay. removeCallbacks matches by instance and the
        // runnable is new on every click, so earlier posts stay queued.
        final SearchButtonDelayedRunnable runnable = new SearchButtonDelayedRunnable(this);
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
