/*
 * Runnable that calls launcher.update() when run, so an update can be posted to a handler.
 */
package com.welrovan.lollilauncher;

final class LauncherUpdateRunnable implements Runnable
{
    final Launcher launcher;
    
    LauncherUpdateRunnable(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void run()
    {
        launcher.update();
    }
}
