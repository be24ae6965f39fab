/*
 * Runnable posted by MenuButtonClickListener after the click delay; when run, it opens the
 * launcher settings.
 */
package com.welrovan.lollilauncher;

final class MenuButtonDelayedRunnable implements Runnable
{
    final MenuButtonClickListener listener;
    
    MenuButtonDelayedRunnable(final MenuButtonClickListener ls)
    {
        super();
        this.listener = ls;
    }

    @Override
    public final void run()
    {
        listener.launcher.openLauncherSettings();
    }
}
