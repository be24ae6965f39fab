package com.welrovan.lollilauncher.util;

import com.welrovan.lollilauncher.Launcher;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * Posted runnable that calls the hidden StatusBarManager.expand (expandNotificationsPanel on 4.2+). Without a statusbar service,
 * uiFlags is left untouched. Failures are only logged.
 */
final class ExpandStatusBarTask implements Runnable {

    private final Launcher launcher;

    ExpandStatusBarTask(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        final Object statusbar = launcher.getSystemService("statusbar");
        try {
            final Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
            if (statusbar != null) {
                final Method expand = statusbarManager.getDeclaredMethod(
                        Build.VERSION.SDK_INT >= 17 ? "expandNotificationsPanel" : "expand");
                launcher.uiFlags = 1008;
                expand.invoke(statusbar);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
