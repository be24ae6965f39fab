package com.welrovan.lollilauncher;

import android.content.Context;

/**
 * The launcher's process-wide state: the app model and the icon cache, made once.
 */
public class IconManager {

    private static IconManager instance;

    private final IconCache iconCache;
    private final LauncherModel model;
    private DynamicGrid grid;

    private IconManager(Context context) {
        iconCache = new IconCache(context);
        model = new LauncherModel(context, iconCache);
    }

    public static synchronized IconManager getInstance() {
        if (instance == null) {
            instance = new IconManager(LauncherApplication.getAppContext());
        }
        return instance;
    }

    public LauncherModel getModel() {
        return model;
    }

    public IconCache getIconCache() {
        return iconCache;
    }

    /** The grid metrics of the launcher's last start. */
    public synchronized DynamicGrid getGrid() {
        if (grid == null) {
            grid = new DynamicGrid(LauncherApplication.getAppContext());
        }
        return grid;
    }

    /** Works the grid out again from the screen and the settings of now; the launcher does at start. */
    synchronized DynamicGrid loadGrid(Context context) {
        grid = new DynamicGrid(context);
        return grid;
    }
}
