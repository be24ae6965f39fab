/*
 * Runnable that unregisters a draw listener from the workspace's ViewTreeObserver, and quietly
 * skips when the workspace or its observer is null.
 */
package com.welrovan.lollilauncher;

import android.view.ViewTreeObserver;

final class FirstDrawRemover implements Runnable
{
    final FirstDrawListener owner;
    private final ViewTreeObserver.OnDrawListener drawListener;

    FirstDrawRemover(final FirstDrawListener owner,
            final ViewTreeObserver.OnDrawListener drawListener)
    {
        super();
        this.owner = owner;
        this.drawListener = drawListener;
    }

    @Override
    public final void run()
    {
        if ((Launcher.workspace != null) && (Launcher.workspace.getViewTreeObserver() != null))
        {
            // This runs from a posted task rather than inside onDraw, because ViewTreeObserver
            // throws if a draw listener is removed during the draw callback.
            Launcher.workspace.getViewTreeObserver().removeOnDrawListener(drawListener);
        }
    }
}
