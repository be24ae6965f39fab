package com.welrovan.lollilauncher;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * A launchable activity of an installed app, as the all-apps list holds it.
 */
public class AppItem extends ItemInfo {

    public ComponentName componentName;
    public Bitmap icon;

    public AppItem(PackageManager pm, ResolveInfo info, IconCache iconCache, HashMap<Object, CharSequence> labelCache) {
        componentName = new ComponentName(info.activityInfo.applicationInfo.packageName, info.activityInfo.name);
        itemType = ITEM_TYPE_APPLICATION;
        intent = makeLaunchIntent(componentName);
        CharSequence label = labelCache != null ? labelCache.get(componentName) : null;
        if (label == null) {
            label = info.loadLabel(pm);
            if (labelCache != null) {
                labelCache.put(componentName, label);
            }
        }
        title = label;
        icon = iconCache.getIcon(componentName, info);
        setIcon(icon);
    }
}
