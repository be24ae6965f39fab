/*
 * Finishes the owning HidenActivity when the ACTION_PROGRESSBAR_DISMISS broadcast arrives, and
 * that activity's onDestroy closes the progress dialog.
 */
package com.welrovan.kkscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class HidenReceiver extends BroadcastReceiver {

	final HidenActivity activity;

	HidenReceiver(HidenActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Checking the action as well as null means any other or missing intent leaves the
		// activity open.
		if (intent != null && "com.welrovan.kkscreenshot.ACTION_PROGRESSBAR_DISMISS".equals(intent.getAction())) {
			this.activity.finish();
		}
	}
}
