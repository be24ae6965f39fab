/*
 * Named thread that releases one app widget id through launcher.appWidgetHost.deleteAppWidgetId,
 * keeping that call off the thread that starts it.
 */
package com.welrovan.lollilauncher;

final class WidgetDeleteThread extends Thread
{
    final Launcher launcher;
    private final int widgetId;
    
    WidgetDeleteThread(final Launcher launch, final String name, final int id)
    {
        super(name);
        this.launcher = launch;
        this.widgetId = id;
    }

    @Override
    public final void run()
    {
        launcher.appWidgetHost.deleteAppWidgetId(widgetId);
    }
}
