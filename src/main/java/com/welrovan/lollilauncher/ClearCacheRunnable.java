/*
 * Runnable whose only action is calling Launcher.access$5900 with no arguments.
 */
package com.welrovan.lollilauncher;

final class ClearCacheRunnable implements Runnable
{
    @Override
    public final void run()
    {
        Launcher.access$5900();
    }
}
