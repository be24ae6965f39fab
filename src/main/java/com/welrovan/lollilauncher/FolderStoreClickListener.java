/*
 * Hides the menu and adds the folder's id as a string to the saved set of marked folder ids if it
 * is missing. It then passes the folder's contents to Folder.access$1500, clears and relays out
 * the content view, marks items as changed, and applies the changes.
 */
package com.welrovan.lollilauncher;

import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.Set;

final class FolderStoreClickListener implements View.OnClickListener {
	
	final Folder folder;
    
	FolderStoreClickListener(Folder folder) {
    	
        this.folder = folder;
        
    }

    @Override
    public final void onClick(View view) {
    	
        folder.hideMenu();
        
        Set set = SettingsPrefs.getMarkedFolderIds(folder.launcher);
        
        if(!set.contains("" + folder.info.id)) {
        	set.add("" + folder.info.id);
        	SettingsPrefs.setMarkedFolderIds(folder.launcher, set);
        }
        
        Folder.access$1500(folder, folder.info.contents);
        folder.content.clearItems();
        folder.content.requestRelayout();
        folder.itemsChanged = true;
        folder.applyChanges();
    }
}
