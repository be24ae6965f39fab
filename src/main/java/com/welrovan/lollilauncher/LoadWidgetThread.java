/*
 * Named thread that runs Launcher.access$6200 with the launcher and a given ItemKeyHolder, off the
 * thread that starts it.
 */
package com.welrovan.lollilauncher;

final class LoadWidgetThread extends Thread
{
    final Launcher launcher;
    private final ItemKeyHolder holder;
    
    LoadWidgetThread(final Launcher launch, final String name, final ItemKeyHolder ikh)
    {
        super(name);
        this.launcher = launch;
        this.holder = ikh;
    }

    @Override
    public final void run()
    {
        Launcher.access$6200(launcher, holder);
    }
}
