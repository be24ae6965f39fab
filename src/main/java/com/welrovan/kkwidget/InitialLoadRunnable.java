/*
 * Fills the shared pick list when a PicksWidget is built. The constructor calls run directly, so
 * this runs on the constructor's thread and not through the handler. In manual load mode, the list
 * is the recommended apps minus launchable installed packages. Otherwise, onAdLoadFail refills it
 * from fallbackAds and posts the first rotation.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.welrovan.ad.AdApp;
import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.ad.AdManager;

import java.util.List;

final class InitialLoadRunnable implements Runnable {

    final PicksWidget widget;

    InitialLoadRunnable(PicksWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
    	if(AdManager.getLoadMode(this.widget.hostContext).equals("manual")) {
			// This branch posts no rotation, so the icons first appear when the widget is attached
			// and onAttachedToWindow posts rotateTask.
			PicksWidget.adPicks = AdAppRecommendActivity.getRecommendApps(this.widget.hostContext);
			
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
			
		} else {
			PicksWidget owner = this.widget;
			Context context = this.widget.hostContext;
			PicksWidget callbackOwner = this.widget;
			// No ad network answers here, so the load fails and the fallback picks are shown.
			new AdLoadCallback(callbackOwner).onAdLoadFail(0);
		}
    }

}
