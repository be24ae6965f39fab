/*
 * Runnable that leaves add mode when run. A nonzero animate value asks for an animated exit, and
 * zero for an immediate one.
 */
package com.welrovan.lollilauncher;

final class PageRefreshRunnable implements Runnable
{
    final Launcher launcher;
    private final int animate;
    
    PageRefreshRunnable(final Launcher launch, final int animate)
    {
        super();
        this.launcher = launch;
        this.animate = animate;
    }

    @Override
    public final void run()
    {
        launcher.exitAddMode(animate != 0, false);
    }
}
