/*
 * Turns screenshot mode off in KKScreenShotActivity when the ACTION_STOP_SCREENSHOT_SERVICE
 * broadcast arrives, running the same stopScreenshot path as the stop button.
 */
package com.welrovan.kkscreenshot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class StopServiceReceiver extends BroadcastReceiver {
	final KKScreenShotActivity	activity;

	StopServiceReceiver(KKScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// TextUtils.equals accepts a null action, so intents without one fail the check and are
		// ignored.
		if (intent != null && TextUtils.equals("com.welrovan.kkscreenshot.ACTION_STOP_SCREENSHOT_SERVICE", intent.getAction())) {
			this.activity.stopScreenshot();
		}
	}
}
