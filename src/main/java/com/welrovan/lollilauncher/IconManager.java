package com.welrovan.lollilauncher;

import android.content.Context;

/**
 * The launcher's process-wide state: the app model and the icon cache, made once.
 */
public class IconManager {

    private static IconManager instance;

    private final IconCache iconCache;
    private final LauncherModel model;
    private final DynamicGrid grid;

    private IconManager(Context context) {
        iconCache = new IconCache(context);
        model = new LauncherModel(context, iconCache);
        grid = new DynamicGrid(context);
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

    DynamicGrid getGrid() {
        return grid;
    }

    /** The launcher's provider, set when it is created. */
    static LauncherProvider provider;

    static LauncherProvider getProvider() {
        return provider;
    }
}
