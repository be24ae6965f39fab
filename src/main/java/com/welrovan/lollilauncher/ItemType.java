/*
 * Four item kinds: setting, widget, app and wallpaper.
 */
package com.welrovan.lollilauncher;

public enum ItemType {
    SETTING, WIDGET, APP, WALLPAPER;
}
