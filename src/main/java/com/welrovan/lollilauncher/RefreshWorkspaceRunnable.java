/*
 * Runnable that calls refresh(false) on the static Launcher.workspace, which must be non-null when
 * it runs.
 */
package com.welrovan.lollilauncher;

final class RefreshWorkspaceRunnable implements Runnable
{
    final Launcher launcher;
    
    RefreshWorkspaceRunnable(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void run()
    {
        Launcher.workspace.refresh(false);
    }
}
