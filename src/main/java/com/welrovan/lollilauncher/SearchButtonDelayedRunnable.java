/*
 * Runnable posted by SearchButtonClickListener after the click delay; when run, it asks the
 * launcher to open search.
 */
package com.welrovan.lollilauncher;

final class SearchButtonDelayedRunnable implements Runnable
{
    final SearchButtonClickListener listener;
    
    SearchButtonDelayedRunnable(final SearchButtonClickListener ls)
    {
        super();
        this.listener = ls;
    }

    @Override
    public final void run()
    {
        listener.launcher.openSearch();
    }

}
