package com.welrovan.lollilauncher;

/**
 * What the app drawer shows: the apps, or one of the two widget lists.
 */
public enum AppsMode {
    Applications, Widgets, NewWidgets
}
