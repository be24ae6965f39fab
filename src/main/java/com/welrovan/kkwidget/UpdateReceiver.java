/*
 * A receiver that ClearLoadingWidget registers while visible. On ACTION_KK_BOOST_CLEAR_UPDATA,
 * sent when a boost ends, it redraws the gauge; other actions are ignored.
 */
package com.welrovan.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class UpdateReceiver extends BroadcastReceiver {
	final ClearLoadingWidget widget;
	UpdateReceiver(ClearLoadingWidget widget) {
		this.widget = widget;
	}
	public final void onReceive(Context context, Intent intent) {
		if (TextUtils.equals(intent.getAction(), "com.welrovan.lollilauncher.ACTION_KK_BOOST_CLEAR_UPDATA")) {
			widget.refreshProgress();
		}
	}
}
