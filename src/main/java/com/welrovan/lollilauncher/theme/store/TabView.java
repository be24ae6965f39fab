/*
 * Base page for the theme store, locker and wallpaper screens. It is a FrameLayout whose lifecycle
 * and data hooks all do nothing, so each subclass overrides only the hooks its host activity
 * calls. The hooks fall into three groups, one per host. ThemeInstalledView and ThemeOnlineView
 * override hooks from the tab group.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TabView extends FrameLayout {

    public TabView(Context context) {
        super(context);
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ThemeTabActivity calls onTabCreate from its onCreate, then onTabStart and onTabStop with its
     * own start and stop, and onTabDestroy when it is destroyed.
     */
    protected void onTabStart() {
    }

    protected void onTabActivityResult(int requestCode, int resultCode,
            Intent data) {
    }

    protected void onTabCreate(Bundle savedInstanceState) {
    }

    public void setCurrentPackage(String pkg) {
    }

    protected void onTabStop() {
    }

    public void refresh() {
    }

    protected void onTabDestroy() {
    }

    // The locker pages' hooks, called by LockerThemeTabActivity.

    protected void onViewCreate(Bundle savedInstanceState) {
    }

    protected void onViewStart() {
    }

    protected void onViewStop() {
    }

    protected void onViewDestroy() {
    }

    public void setCurrentTheme(String pkg) {
    }

    // The wallpaper pages' hooks, called by WallpaperTabActivity.

    public void init(Bundle savedInstanceState) {
    }

    public void stop() {
    }

    public void notifyChanged() {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    protected void release() {
    }

}
