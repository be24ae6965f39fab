/*
 * Rebuilds the shared static PicksWidget.adPicks list after an ad load attempt and restarts the
 * widget's rotation. On a failure or a parse error, the list is refilled from the widget's
 * fallbackAds. On success, it becomes the loaded ads followed by the fallbacks. In every case,
 * each launchable installed package then removes the first pick with the same package name. tick
 * is then set to -1 and rotateTask is posted, so the icons are redrawn at once.
 */
package com.welrovan.kkwidget;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.welrovan.ad.AdApp;
import com.welrovan.ad.AdManager;

import java.util.List;

final class AdLoadCallback {

    final PicksWidget widget;

    AdLoadCallback(PicksWidget widget) {
        this.widget = widget;
    }

	/**
	 * Runs only when adPicks already exists, which the PicksWidget constructor ensures before
	 * InitialLoadRunnable calls this. errorCode is not read.
	 */
	public final void onAdLoadFail(int errorCode) {
        if (PicksWidget.adPicks != null) {
            PicksWidget.adPicks.clear();
            PicksWidget.adPicks.addAll(this.widget.fallbackAds);
            
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			// Only MAIN/LAUNCHER activities are listed, so installed apps without a launcher icon
			// keep their picks. The break removes at most one entry per package, so a package
			// listed twice keeps its second copy.
			List installedApps = this.widget.hostContext.getPackageManager().queryIntentActivities(mainIntent, 0);
			for(Object appApp : installedApps) {
                String pkg = ((ResolveInfo)appApp).activityInfo.packageName;
                if (pkg == null) {
                    continue;
                }
				for (int i = 0; i < PicksWidget.adPicks.size(); i++) {
					if(pkg.equals(((AdApp) PicksWidget.adPicks.get(i)).packageName)) {
						PicksWidget.adPicks.remove(i);
						break;
					}
				}
			}
            // A negative tick makes rotateAds choose a new set instead of returning false.
            this.widget.tick = -1;
            this.widget.handler.post(this.widget.rotateTask);
        }
    }

	public final void onAdLoadSuccess(List ads) {
        // Unlike the other two paths, this replaces the list object rather than clearing it.
        PicksWidget.adPicks = AdManager.toAdApps(ads);
        PicksWidget.adPicks.addAll(this.widget.fallbackAds);
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		List installedApps = this.widget.hostContext.getPackageManager().queryIntentActivities(mainIntent, 0);
		for(Object appApp : installedApps) {
            String pkg = ((ResolveInfo)appApp).activityInfo.packageName;
            if (pkg == null) {
                continue;
            }
			for (int i = 0; i < PicksWidget.adPicks.size(); i++) {
				if(pkg.equals(((AdApp) PicksWidget.adPicks.get(i)).packageName)) {
					PicksWidget.adPicks.remove(i);
					break;
				}
			}
		}
        this.widget.tick = -1;
        this.widget.handler.post(this.widget.rotateTask);
    }

    /**
     * Same steps as onAdLoadFail. type is not read.
     */
    public final void onParseError(String type) {
    	if (PicksWidget.adPicks != null) {
            PicksWidget.adPicks.clear();
            PicksWidget.adPicks.addAll(this.widget.fallbackAds);
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
	        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
			List installedApps = this.widget.hostContext.getPackageManager().queryIntentActivities(mainIntent, 0);
			for(Object appApp : installedApps) {
                String pkg = ((ResolveInfo)appApp).activityInfo.packageName;
                if (pkg == null) {
                    continue;
                }
				for (int i = 0; i < PicksWidget.adPicks.size(); i++) {
					if(pkg.equals(((AdApp) PicksWidget.adPicks.get(i)).packageName)) {
						PicksWidget.adPicks.remove(i);
						break;
					}
				}
			}
            this.widget.tick = -1;
            this.widget.handler.post(this.widget.rotateTask);
        }
	}
}
