/*
 * Handles the folder menu's add action. It hides the menu, then shows the pro dialog unless the
 * key package is installed. Otherwise it opens either the in-app app picker over all apps or the
 * launcher's own folder app selection for this folder.
 */
package com.welrovan.lollilauncher;

import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppPickerDialog;
import com.welrovan.lollilauncher.util.AppUtils;

final class FolderAddClickListener implements View.OnClickListener {
	
    final Folder folder;
    
    FolderAddClickListener(Folder folder) {
    	
        this.folder = folder;
    }

    @Override
    public final void onClick(View view) {
    	
        folder.hideMenu();
        
        if(!AppUtils.isKeyPackageInstalled(folder.launcher, "com.welrovan.lollilauncher.prokey",
                "com.welrovan.lollilauncher.PREMIUN_KEY")) {
        	
        	AppUtils.showProDialog(folder.launcher);
        	
        } else {
        
        	// The in-app picker is used only when it is enabled and the system picker is not
        	// preferred. Both branches log the same Add event.
        	if(SettingsPrefs.isAppPickerEnabled(folder.launcher) && !SettingsPrefs.isSystemPickerPreferred(folder.launcher)) {
                
                AppPickerDialog.show(folder.launcher, folder.launcher.allApps);
                LauncherSetting.logEvent("Launcher.Folder", "Add", folder.launcher);
                
        	} else {
        		
        		LauncherSetting.logEvent("Launcher.Folder", "Add", folder.launcher);
                folder.launcher.startFolderAppSelection(folder.info);
        	}
                
        }
       
    }
}
