package com.welrovan.kkwidget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * A shape along which a free-style widget places its apps. The count runs from min to max in
 * steps; each slot is a point in the unit square.
 */
public abstract class ShapeStyle {

    final Context context;
    private final int styleType;
    private final int minCount;
    private final int maxCount;
    private final int steps;
    private int appCount;
    int widgetId;
    boolean showAppName;
    List apps = new ArrayList();
    final List<Drawable> icons = new ArrayList<Drawable>();
    final List<CharSequence> labels = new ArrayList<CharSequence>();

    ShapeStyle(Context context, int styleType, int minCount, int maxCount, int steps) {
        this.context = context;
        this.styleType = styleType;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.steps = steps;
        this.appCount = minCount;
    }

    /** The centre of slot index of count, each coordinate in 0..1. */
    abstract PointF getSlot(int index, int count);

    public int getStyleType() {
        return styleType;
    }

    public int getAppCount() {
        return appCount;
    }

    public void setAppCount(int count) {
        appCount = count;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getSteps() {
        return steps;
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void setShowAppName(boolean show) {
        showAppName = show;
    }

    public void setApps(List apps) {
        this.apps = apps == null ? new ArrayList() : apps;
        prepare();
    }

    /** Loads the icon and label of each chosen app; an app no longer installed leaves its slot empty. */
    public void prepare() {
        icons.clear();
        labels.clear();
        PackageManager pm = context.getPackageManager();
        for (Object app : apps) {
            try {
                ActivityInfo info = pm.getActivityInfo((ComponentName) app, 0);
                icons.add(info.loadIcon(pm));
                labels.add(info.loadLabel(pm));
            } catch (PackageManager.NameNotFoundException e) {
                icons.add(null);
                labels.add(null);
            }
        }
    }
}
