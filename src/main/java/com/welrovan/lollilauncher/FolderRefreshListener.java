/*
 * On completion, calls refresh on the folder it was created with.
 */
package com.welrovan.lollilauncher;

final class FolderRefreshListener implements ActionCallback2 {
    final Folder folder;
    FolderRefreshListener(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void onComplete() {
        folder.refresh();
    }
}
