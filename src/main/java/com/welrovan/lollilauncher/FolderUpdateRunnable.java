/*
 * When run, calls updateLayout on the folder it was created with.
 */
package com.welrovan.lollilauncher;

final class FolderUpdateRunnable implements Runnable {
    final  Folder folder;
    FolderUpdateRunnable(Folder folder) {
        this.folder = folder;
    }

    @Override
    public final void run() {
    	folder.updateLayout();
    }
}
