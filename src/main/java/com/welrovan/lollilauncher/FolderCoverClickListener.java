/*
 * Switches a folder icon between its item preview and a cover, after hiding the menu. A locked
 * folder gets Folder.access$2100 and a preview refresh and nothing else. A folder with showPreview
 * off has it turned back on and FolderInfo.clearCover called for its id. Turning showPreview off
 * requires the key package; the folder id is then appended to the saved cover id string.
 */
package com.welrovan.lollilauncher;

import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

final class FolderCoverClickListener implements View.OnClickListener {
	
	final Folder folder;
    
	FolderCoverClickListener(Folder folder) {
    	
        this.folder = folder;
        
    }

    @Override
    public final void onClick(View view) {
    	
        folder.hideMenu();
        
        // Locked folders return here without touching showPreview.
        if (folder.info.locked) {
            Folder.access$2100(folder);
            folder.icon.refreshPreview();
            return;
        }
        
        if(!folder.info.showPreview) {
        	
            folder.info.showPreview = true;
        	FolderInfo folderinfo = folder.info;
            FolderInfo.clearCover(folder.launcher, folder.info.id);
            folder.icon.applyCover(folder.info);
            folder.icon.refreshPreview();
            return;
        }
            
        if(!AppUtils.isKeyPackageInstalled(folder.launcher, "com.welrovan.lollilauncher.prokey",
                "com.welrovan.lollilauncher.PREMIUN_KEY")) {
        	
        	AppUtils.showProDialog(folder.launcher);
        	
        	return;
        }
        
        LauncherSetting.logEvent("Launcher.Folder", "Make cover", folder.launcher);
        
        folder.info.showPreview = false;
        
        FolderInfo folderinfo = folder.info;
        long i = folder.info.id;
        String s = SettingsPrefs.getCoverFolderIds(folder.launcher);
        // For id 42, the text :42; is added to the end of the saved string.
        String s1 = (new StringBuilder(String.valueOf(s))).append(":").append(i).append(";").toString();
        SettingsPrefs.setCoverFolderIds(folder.launcher, s1);       
        
        folder.icon.refreshPreview();
        
    }
}
