/*
 * Draw listener that acts only on its first callback. It schedules launcher.firstDrawRunnable 500
 * ms later on the workspace and posts a FirstDrawRemover to unregister itself.
 */
package com.welrovan.lollilauncher;

import android.view.ViewTreeObserver;

final class FirstDrawListener implements ViewTreeObserver.OnDrawListener
{
    final Launcher launcher;
    private boolean drawn;

    FirstDrawListener(final Launcher lc)
    {
        this.launcher = lc;
        this.drawn = false;
    }

    @Override
    public final void onDraw()
    {
        if (!drawn)
        {
            // Set before posting, so repeated draws before removal do nothing. If the workspace is
            // null, the listener still stays inert from then on.
            drawn = true;
            if (Launcher.workspace != null)
            {
                Launcher.workspace.postDelayed(launcher.firstDrawRunnable, 500L);
                Launcher.workspace.post(new FirstDrawRemover(this, this));
            }
        }
    }
}
