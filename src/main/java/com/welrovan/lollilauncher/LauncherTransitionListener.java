package com.welrovan.lollilauncher;

import android.view.View;

/**
 * A view the launcher shows or hides over the desktop, told of each step of the change.
 */
interface LauncherTransitionListener {
    void onWorkspaceCling(Launcher launcher, boolean isHide);

    void onShow(Launcher launcher, boolean animated, boolean fullscreen);

    void onHide(Launcher launcher, boolean animated, boolean fullscreen);

    void onProgress(float progress);

    View getContentView();
}
