/*
 * Receives screen and pick-update broadcasts for one PicksWidget and drives its handler. Screen
 * off cancels the pending rotation, while screen on adds one to tick and posts it.
 * ACTION_UPDATE_APP_PICKS rebuilds the shared adPicks list: in manual load mode from the
 * recommended apps, otherwise from freshly reloaded fallbackAds through AdLoadCallback. It then
 * sets tick to -1 and posts refreshTask for a one-time rotation.
 */
package com.welrovan.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.welrovan.ad.AdApp;
import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.ad.AdManager;

import java.util.List;

final class PicksWidgetReceiver extends BroadcastReceiver {

    final PicksWidget widget;

    PicksWidgetReceiver(PicksWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The three checks are separate ifs, but each intent matches at most one action.
        if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
            if (this.widget.handler != null && this.widget.rotateTask != null) {
                this.widget.handler.removeCallbacks(this.widget.rotateTask);
            }
        }
        if (intent.getAction().equals("android.intent.action.SCREEN_ON")) {
            if (this.widget.handler != null && this.widget.rotateTask != null) {
            	this.widget. tick ++;
                this.widget.handler.post(this.widget.rotateTask);
            }
        }
        if (intent.getAction().equals("com.welrovan.lollilauncher.ACTION_UPDATE_APP_PICKS")) {
            if (this.widget.handler != null && this.widget.refreshTask != null) {
            	
            	if(AdManager.getLoadMode(this.widget.hostContext).equals("manual")) {
					PicksWidget.adPicks = AdAppRecommendActivity.getRecommendApps(this.widget.hostContext);
					
					// drop picks whose app is already installed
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
					Context hostContext = this.widget.hostContext;
					PicksWidget callbackOwner = this.widget;
					// No ad network answers here, so the load fails and the fallback picks, read
					// again from the config just fetched, are shown.
					callbackOwner.fallbackAds.clear();
					try {
						AdAppRecommendActivity.loadRecommendApps(hostContext, callbackOwner.fallbackAds, null);
					} catch (org.json.JSONException e) {
						android.util.Log.w("PicksWidgetReceiver", "Recommend config could not be parsed", e);
					}
					// onAdLoadFail also posts rotateTask, which the handler runs before
					// refreshTask. That run rotates and sets tick to 0, so the following
					// refreshTask run returns false.
					new AdLoadCallback(callbackOwner).onAdLoadFail(0);
				}
            	
            	// In the manual branch, this -1 is what makes the refreshTask run choose a new
            	// set.
            	this.widget.tick = -1;
                this.widget.handler.post(this.widget.refreshTask);
            }
        }
    }
    
}
