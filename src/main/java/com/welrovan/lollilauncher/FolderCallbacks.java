package com.welrovan.lollilauncher;

//Interface defining an object that can receive updates from a folder
interface FolderCallbacks {
	
    void onItemAdded(ItemInfo info, boolean animate);

    void onItemRemoved(ItemInfo info);

    void onTitleChanged(CharSequence title);
    
    /**
     * Called after a set of folder changes has been applied.
     */
    void onChangeDone();
}
