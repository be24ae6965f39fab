package com.welrovan.lollilauncher;

/**
 * One step of a tray page load: run in the background or on the UI thread once loaded.
 */
interface TaskCallback {
    void execute(LoadTask task, LoadTaskParams params);
}
