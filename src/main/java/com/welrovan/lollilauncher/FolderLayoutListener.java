/*
 * On completion, passes the folder's current targetCell and emptyCell to Folder.access$1600.
 */
package com.welrovan.lollilauncher;

final class FolderLayoutListener implements ActionCallback2 {
    final Folder folder;
    FolderLayoutListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onComplete() {
        Folder.access$1600(folder, folder.targetCell, folder.emptyCell);
    }
}
