package com.welrovan.lollilauncher.drawer;

import com.welrovan.lollilauncher.Launcher;

/**
 * Keeps the drawer's apps up to date with the installed ones.
 */
public final class DrawerSoftManager {
    private static DrawerSoftManager instance;
    private final Launcher launcher;

    private DrawerSoftManager(Launcher launcher) {
        this.launcher = launcher;
    }

    public static synchronized DrawerSoftManager getInstance(Launcher launcher) {
        if (instance == null || instance.launcher != launcher) {
            instance = new DrawerSoftManager(launcher);
        }
        return instance;
    }

    /** Reads the installed apps again; an open drawer shows them at once. */
    public void update() {
        launcher.refreshAllAppsView();
    }
}
