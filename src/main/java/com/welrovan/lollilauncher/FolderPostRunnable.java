/*
 * Captures a dropped view, its drop item and two flags so the drop can be finished later. When
 * run, it completes the drop on the folder and then calls Folder.access$2600, in that order.
 */
package com.welrovan.lollilauncher;

import android.view.View;

final class FolderPostRunnable implements Runnable {
    final  Folder folder;
    private final View view;
    private final DropItem item;
    private final boolean animate, show;
    FolderPostRunnable(Folder folder, View view, DropItem item, boolean animate, boolean show) {
        this.folder = folder;
        this.view = view;
        this.item = item;
        this.animate = animate;
        this.show = show;
    }

    @Override
    public final void run() {
        folder.completeDrop(view, item, animate, show);
        Folder.access$2600(folder);
    }
}
