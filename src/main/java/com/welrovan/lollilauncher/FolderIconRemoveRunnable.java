/*
 * Moves an item out of the folder icon's pending views into the folder, then invalidates the icon
 * so its preview redraws with the item.
 */
package com.welrovan.lollilauncher;

final class FolderIconRemoveRunnable implements Runnable {
	
    final FolderIcon folderIcon;
    private final ItemInfo item;
    
    FolderIconRemoveRunnable(FolderIcon folderIcon, ItemInfo item) {
    	
        this.folderIcon = folderIcon;
        this.item = item;
    }

    @Override
    public final void run() {
    	
        folderIcon.pendingViews.remove(item);
        
        folderIcon.folder.addItem(item);
        
        folderIcon.invalidate();
    }
}
