/*
 * Dialog button handler that records the ad-list click and opens the recommendation screen. On
 * each click it logs the event name to AnalyticsTracker and passes the same name to b_2.a. It then
 * starts AdAppRecommendActivity from the installed view's context, with the extra_just_batmobiad
 * flag set to true.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.DialogInterface;
import android.content.Intent;

import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.analytics.AnalyticsTracker;

final class AdAppClickListener implements DialogInterface.OnClickListener {
	
	final ThemeInstalledView installedView;
	
	AdAppClickListener(ThemeInstalledView installedView) {
		this.installedView = installedView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String event = "click_apply_click_ad_app_list";
		AnalyticsTracker.getInstance(installedView.context).logEvent(event);
		com.umeng.a.b_2.a(installedView.context, event);
		Intent intent = new Intent(installedView.context, AdAppRecommendActivity.class);
		intent.putExtra("extra_just_batmobiad", true);
		installedView.context.startActivity(intent);
	}
}
