package com.welrovan.lollilauncher.util;

import com.welrovan.lollilauncher.Launcher;

import java.lang.reflect.Method;

/**
 * Posted runnable that calls the hidden StatusBarManager.expand. Without a statusbar service,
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
                launcher.uiFlags = 1008;
                final Method expand = statusbarManager.getDeclaredMethod("expand");
                expand.invoke(statusbar);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }
}
