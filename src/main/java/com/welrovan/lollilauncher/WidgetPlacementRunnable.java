/*
 * Runnable that places a bound widget view and then leaves add mode. The span comes from
 * launcher.pendingAddInfo and the widget info from launcher.pendingWidgetInfo, both read when it
 * runs rather than when it is built.
 */
package com.welrovan.lollilauncher;

import android.appwidget.AppWidgetHostView;

final class WidgetPlacementRunnable implements Runnable
{
    final Launcher launcher;
    private final int page;
    private final AppWidgetHostView widgetView;
    private final int animate;
    
    WidgetPlacementRunnable(final Launcher launch, final int page,
            final AppWidgetHostView view, final int animate)
    {
        super();
        this.launcher = launch;
        this.page = page;
        this.widgetView = view;
        this.animate = animate;
    }

    @Override
    public final void run()
    {
        Launcher.access$4100(
            launcher, page, launcher.pendingAddInfo.spanX,
            launcher.pendingAddInfo.spanY, widgetView,
            launcher.pendingWidgetInfo);
        // The exit follows placement; a nonzero animate value makes it animated.
        launcher.exitAddMode(animate != 0, false);
    }
}
