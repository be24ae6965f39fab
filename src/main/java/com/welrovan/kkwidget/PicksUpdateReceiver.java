/*
 * Receiver for PicksShowAllActivity that handles two actions. One reloads the picks and redraws
 * the list adapter; the other advances the top-picks view by one item, wrapping around. Other
 * actions and a null intent are ignored.
 */
package com.welrovan.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class PicksUpdateReceiver extends BroadcastReceiver {
	final PicksShowAllActivity activity;
	PicksUpdateReceiver(PicksShowAllActivity activity) {
		this.activity = activity;
	}
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			if (TextUtils.equals(intent.getAction(), "com.welrovan.lollilauncher.ACTION_UPDATE_APP_PICKS")) {
				// Nothing happens until the adapter exists, so an early broadcast changes nothing.
				if (this.activity.adapter != null) {
					this.activity.refreshPicks();
					this.activity.adapter.notifyDataSetChanged();
				}
			} else if (TextUtils.equals(intent.getAction(), "com.welrovan.lollilauncher.ACTION_UPDATE_PICKS_TOP_ITEM")) {
				if (this.activity.firstView != null) {
					this.activity.topTagCount = this.activity.firstView.getCurrentIndex() + 1;
					// Wraps with the modulo: index 4 of 5 picks gives topTagCount 5 and a new
					// index of 0. topPicks must be non-empty here, since a size of 0 makes the
					// modulo throw.
					this.activity.firstView.setCurrentIndex(this.activity.topTagCount % this.activity.topPicks.size());
				}
			}
		}
	}
}
