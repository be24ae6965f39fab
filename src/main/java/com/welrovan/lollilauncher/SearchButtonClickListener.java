package com.welrovan.lollilauncher;

import android.view.View;

final class SearchButtonClickListener implements View.OnClickListener
{
    final Launcher launcher;
    /** One runnable, so that a second tap within the click delay replaces the first one's post. */
    private final SearchButtonDelayedRunnable runnable = new SearchButtonDelayedRunnable(this);
    
    SearchButtonClickListener(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void onClick(final View v)
    {
        launcher.getWindow().getDecorView().getHandler().removeCallbacks(runnable);
        launcher.getWindow().getDecorView().getHandler().postDelayed(runnable, Launcher.clickDelay);
    }
}
