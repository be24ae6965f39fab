/*
 * When run, asks the widget resize frame to animate to its cell, passing true.
 */
package com.welrovan.lollilauncher;

final class FolderShowRunnable implements Runnable {
    final WidgetResizeFrame owner;
    FolderShowRunnable(WidgetResizeFrame widgetresizeframe) {
        owner = widgetresizeframe;
    }

    @Override
    public final void run() {
        owner.animateToCell(true);
    }
}
