package com.welrovan.lollilauncher;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.HashMap;

/**
 * A launchable activity of an installed app, as the all-apps list holds it. The last constructor
 * argument is the caller's form (LauncherService passes null); labels are read afresh.
 */
public class AppItem extends ItemInfo {

    public ComponentName componentName;

    public AppItem(PackageManager pm, ResolveInfo info, IconCache iconCache, HashMap<Object, CharSequence> unusedLabels) {
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        itemType = ITEM_TYPE_APPLICATION;
        intent = makeLaunchIntent(componentName);
        title = info.loadLabel(pm);
        setIcon(iconCache.getIcon(componentName, info));
    }

    /** A desktop item that starts this app, e.g. for a drop from the drawer. */
    ItemInfo makeShortcut() {
        ItemInfo item = new ItemInfo();
        item.itemType = ITEM_TYPE_APPLICATION;
        item.intent = makeLaunchIntent(componentName);
        item.title = title;
        item.setIcon(getIcon(null));
        return item;
    }

    /** A built-in gesture action's number, for the rows of the gesture chooser. */
    public int action;

    public AppItem() {
    }
}
