/*
 * When run, calls FolderIcon.access$1300 on the icon it was created with.
 */
package com.welrovan.lollilauncher;

final class FolderIconUpdateRunnable implements Runnable {
    final FolderIcon folderIcon;
    
    FolderIconUpdateRunnable(FolderIcon folderIcon) {
        this.folderIcon = folderIcon;
    }

    @Override
    public final void run() {
        FolderIcon.access$1300(folderIcon);
    }
}
