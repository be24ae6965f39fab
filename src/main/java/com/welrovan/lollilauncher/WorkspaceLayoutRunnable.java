/*
 * Runnable that calls Launcher.access$3100 and then shifts the page container down by
 * launcher.pageOffset.
 */
package com.welrovan.lollilauncher;

import android.widget.FrameLayout;

final class WorkspaceLayoutRunnable implements Runnable
{
    final Launcher launcher;
    
    WorkspaceLayoutRunnable(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void run()
    {
        Launcher.access$3100(launcher);
        final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) launcher.pageContainer.getLayoutParams();
        // A top margin and a negative bottom margin of the same size move the container without
        // shrinking it when it fills its parent. For example, offset 40 gives top 40 and bottom
        // -40.
        lp.topMargin = launcher.pageOffset;
        lp.bottomMargin = -launcher.pageOffset;
        launcher.pageContainer.setLayoutParams(lp);
        launcher.pageContainer.clearAnimation();
    }
}
