/*
 * Clears the top menu view's animation and then sets launcher.menuShowing to true, the flag
 * MenuCloseClickListener checks.
 */
package com.welrovan.lollilauncher;

final class ClearTopAnimRunnable implements Runnable
{
    final Launcher launcher;

    ClearTopAnimRunnable(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void run()
    {
        launcher.menuTopView.clearAnimation();
        launcher.menuShowing = true;
    }
}
