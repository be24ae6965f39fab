package com.welrovan.kkwidget.toolbox.battery;

import android.graphics.drawable.Drawable;

/**
 * One running process and the share of the CPU it used since the last sample.
 */
final class CpuMonitorItem {
    String packageName;
    String label;
    String processName;
    Drawable icon;
    String rateText;
    float rate;
}
