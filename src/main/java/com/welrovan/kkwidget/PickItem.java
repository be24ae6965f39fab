package com.welrovan.kkwidget;

/**
 * One app of the picks config.
 */
final class PickItem {
    String packageName;
    String title;
    String summary;
    String iconPath;
    String iconUrl;
    String defaultIcon;
    String marketUrl;
    boolean isTop;
    boolean iconChanged;
}
