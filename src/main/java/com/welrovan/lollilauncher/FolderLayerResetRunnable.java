/*
 * When run, sets the folder view's own layer type back to 0, which is none.
 */
package com.welrovan.lollilauncher;

final class FolderLayerResetRunnable implements Runnable {
    final Folder folder;
    FolderLayerResetRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.setLayerType(0, null);
    }
}
