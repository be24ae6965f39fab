/*
 * Applies the theme at one list position once its package has finished installing, and reschedules
 * itself until then. It reads and writes state held by ThemeInstalledView: themes, positionMap,
 * currentPackage, the applying flag and its handler. When the chosen package differs from
 * currentPackage, it broadcasts ACTION_APPLY_THEME. It then moves the isCurrent mark from the old
 * entry to the new one and calls finishApplying.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.welrovan.lollilauncher.theme.store.model.ThemeInfo;

import java.util.HashMap;

final class ApplyThemeRunnable implements Runnable {
	
	final ThemeInstalledView installedView;
	private final int position;
	
	ApplyThemeRunnable(ThemeInstalledView installedView, int position) {
		this.installedView = installedView;
		this.position = position;
	}
	
	@Override
	public final void run() {
		ThemeInfo info = (ThemeInfo) installedView.themes.get(position);

		if (!installedView.isInstalling(info.packageName)) {
			installedView.applying = false;
			try {
				// With no currentPackage the event is only reported: nothing is broadcast or
				// marked, though finishApplying still runs afterwards.
				if(null==installedView.currentPackage){
					HashMap<String,String> map = new HashMap<String,String>();
					map.put("type", "applyTheme_mApplyThemePkg_is_null");
					com.umeng.a.b_2.a(installedView.context, "ThemeStore", map);
				}
			
				if(null!=installedView.currentPackage){
			    	if(!installedView.currentPackage.equals(info.packageName)){
			    		// 当前显示的主题与应用的主题不同时，发送广播应用主题
			    		Intent themeApplyIntent = new Intent("com.welrovan.lollilauncher.ACTION_APPLY_THEME");
			    		themeApplyIntent.putExtra("EXTRA_THEME_PKG", info.packageName);
			    		themeApplyIntent.putExtra("EXTRA_THEME_NAME", info.title);
			    		installedView.context.sendBroadcast(themeApplyIntent);
			    	}
			    	// The entry to unmark defaults to index 1 when currentPackage has no
			    	// positionMap entry. Example: with current "a" at index 3, applying "b" at
			    	// index 5 unmarks themes[3], sets currentPackage to "b" and marks themes[5].
			    	// Reapplying "a" unmarks and then remarks the same entry, so it stays current.
			    	int mLastInd=1;
				    if (installedView.positionMap.get(installedView.currentPackage) != null) {
				    	mLastInd = (Integer) installedView.positionMap.get(installedView.currentPackage);
			    	}
	    	        ((ThemeInfo)installedView.themes.get(mLastInd)).isCurrent = false;
	    	        installedView.currentPackage = info.packageName;
	    	        info.isCurrent = true;
				}
           	}catch(Exception e){
                HashMap<String,String> map = new HashMap<String,String>();
                map.put("type", "applyTheme_run_ex");
                Context context = installedView.context;
                com.umeng.a.b_2.a(context, "ThemeStore", map);
                Log.e("ApplyThemeRunnable", "applyTheme failed", e);
            }
            ThemeInstalledView.finishApplying(installedView);// 更新installedState
		} else {
			// While the package is still installing, applying stays true and this same runnable is
			// posted again after 500 ms, so it keeps polling until isInstalling turns false.
			installedView.applying = true;
			installedView.handler.postDelayed(this, 500l);
		}
	}
}
