/*
 * Represents one hibernate list entry. An app row is built from ApplicationInfo, with its label
 * and icon loaded through the activity's package manager. A notice row carries only a label.
 * runningState chooses a notice's message and tint and decides whether an app row gets a checkbox.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

final class HibernateItem {
    final HibernateActivity activity;

    int runningState;
    /**
     * 类型：0应用，1提示
     */
    int type;
    String packageName;
    String label;
    Drawable icon;
    boolean selected;

    public HibernateItem(HibernateActivity activity, ApplicationInfo appInfo, int runningState) {
        this.activity = activity;
        packageName = appInfo.packageName;
        label = (String) appInfo.loadLabel(activity.packageManager);
        icon = appInfo.loadIcon(activity.packageManager);
        this.type = 0;
        this.runningState = runningState;
    }

    public HibernateItem(HibernateActivity activity, String label, int runningState) {
        this.activity = activity;
        this.runningState = runningState;
        this.label = label;
        type = 1;
    }
}
