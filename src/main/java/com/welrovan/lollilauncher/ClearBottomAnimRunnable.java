/*
 * Runnable that clears any animation still attached to the launcher's bottom menu view when it
 * runs.
 */
package com.welrovan.lollilauncher;

final class ClearBottomAnimRunnable implements Runnable
{
    final Launcher launcher;
    
    ClearBottomAnimRunnable(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void run()
    {
        launcher.menuBottomView.clearAnimation();
    }
}
