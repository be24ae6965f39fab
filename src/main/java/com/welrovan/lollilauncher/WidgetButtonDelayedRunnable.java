/*
 * Runnable posted by WidgetButtonClickListener after the click delay. It chooses between system
 * settings and launcher settings based on launcher.state.
 */
package com.welrovan.lollilauncher;

import android.content.Context;

import com.welrovan.lollilauncher.util.StatusBarUtils;

import java.util.HashMap;
import java.util.Map;

final class WidgetButtonDelayedRunnable implements Runnable
{
    final WidgetButtonClickListener listener;
    
    WidgetButtonDelayedRunnable(final WidgetButtonClickListener ls)
    {
        super();
        this.listener = ls;
    }

    @Override
    public final void run() {
        // States 2, 3 and 4 open the system settings and return early. Any other state runs
        // Launcher.prepareAction and then opens the launcher settings.
        if ((listener.launcher.state == 2) || (listener.launcher.state == 4) || (listener.launcher.state == 3)) {
            StatusBarUtils.openSettings((Context) listener.launcher);

            Map<String, String> localMap = new HashMap<String, String>();
            localMap.put("type", "SYS_setting");
            listener.launcher.getApplicationContext();
            return;
        }
        Launcher.prepareAction();
        listener.launcher.openLauncherSettings();
    }
}
