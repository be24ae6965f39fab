package com.welrovan.lollilauncher;

/**
 * Called once an action the launcher started is done.
 */
interface ActionCallback {
    void onDone();
}
