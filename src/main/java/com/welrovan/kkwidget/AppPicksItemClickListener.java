/*
 * Handles a tap on an app-picks item held by a WidgetBitmapTask. It first reports a
 * clickOutsideItem event with the item's package name, then branches on whether the item's ad URL
 * is set. With a URL, the recommendation activity opens only when the host's click mode is
 * "manual", and the bat_ad events are logged. Without a URL, the activity always opens and the kk
 * events are logged. Both branches end by reporting the item id with the value 4 to EventTracker.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.view.View;

import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.ad.AdManager;
import com.welrovan.analytics.AnalyticsTracker;
import com.welrovan.analytics.EventTracker;
import com.welrovan.lollilauncher.LauncherSetting;

final class AppPicksItemClickListener implements View.OnClickListener {
	final WidgetBitmapTask holder;

	AppPicksItemClickListener(WidgetBitmapTask classHolder) {
		this.holder = classHolder;
	}

	@Override
	public final void onClick(View v) {
		LauncherSetting.reportEventWithValue("clickOutsideItem",
				holder.adInfo.packageName,
				holder.widget.hostContext);
		
		String url = holder.adInfo.adUrl;
		
		// A null or empty adUrl takes the else branch, where the activity opens unconditionally.
		if (url != null && !"".equals(url)) {

			// In any other click mode no activity is opened; only the events below are logged.
			if (AdManager.getClickMode(holder.widget.hostContext).equals("manual")) {
				AdAppRecommendActivity.start(holder.widget.hostContext, holder.adInfo);
				
			} else {
				// The count string is built but never used
				Context context = holder.widget.hostContext;
				new StringBuilder(String.valueOf(holder.adInfo.count)).toString();
			}
			
			AnalyticsTracker.getInstance(holder.widget.hostContext)
					.logEvent("click_app_picks_widget_bat_ad");
			com.umeng.a.b_2.a(holder.widget.hostContext,
					"click_app_picks_widget_bat_ad");
			
			EventTracker.getInstance(holder.widget.hostContext).reportEvent(holder.adInfo.id,
					4);
			
		} else {
			AdAppRecommendActivity.start(holder.widget.hostContext, holder.adInfo);
			
			AnalyticsTracker.getInstance(holder.widget.hostContext)
					.logEvent("click_app_picks_widget_kk");
			com.umeng.a.b_2.a(holder.widget.hostContext,
					"click_app_picks_widget_kk");
			
			EventTracker.getInstance(holder.widget.hostContext).reportEvent(
					holder.adInfo.id,
					4);
		}
	}
}
