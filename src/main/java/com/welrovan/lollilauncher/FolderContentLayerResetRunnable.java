/*
 * When run, resets the folder content view's layer type to 0, which is View.LAYER_TYPE_NONE.
 */
package com.welrovan.lollilauncher;

final class FolderContentLayerResetRunnable implements Runnable {
	
    final Folder folder;
    FolderContentLayerResetRunnable(Folder folder) {
    	
        this.folder = folder;
    }

    @Override
    public final void run() {
        folder.content.setLayerType(0, null);
    }
}
