/*
 * Runnable that hands a captured Intent to launcher.processIntent when run, so intent handling can
 * be posted for later.
 */
package com.welrovan.lollilauncher;

import android.content.Intent;

final class IntentLaunchRunnable implements Runnable
{
    final Launcher launcher;
    private final Intent intent;
    
    IntentLaunchRunnable(final Launcher lc, final Intent i)
    {
        super();
        this.launcher = lc;
        this.intent = i;
    }

    @Override
    public final void run()
    {
        launcher.processIntent(intent);
    }
}
