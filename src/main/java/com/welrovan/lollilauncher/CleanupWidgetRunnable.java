/*
 * Runnable that calls MemoryCleaner.clean with the launcher as its argument each time it runs.
 */
package com.welrovan.lollilauncher;

import com.welrovan.cleanupwidget.MemoryCleaner;

final class CleanupWidgetRunnable implements Runnable
{
    final Launcher launcher;
    
    CleanupWidgetRunnable(final Launcher lc)
    {
        super();
        this.launcher = lc;
    }

    @Override
    public final void run()
    {
        MemoryCleaner.clean(launcher);
    }
}
