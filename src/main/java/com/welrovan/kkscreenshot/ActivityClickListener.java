/*
 * Routes clicks from the start, stop and watch buttons of KKScreenShotActivity. Start launches
 * ScreenShotService, swaps the buttons, shows the tips, stores the on flag and registers the stop
 * receiver; stop hands off to stopScreenshot; watch opens an image viewer.
 */
package com.welrovan.kkscreenshot;

import android.content.Intent;
import android.view.View;

import com.welrovan.kkscreenshot.service.ScreenShotService;
import com.welrovan.lollilauncher.R;

final class ActivityClickListener implements View.OnClickListener {

	final KKScreenShotActivity	activity;

	ActivityClickListener(KKScreenShotActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View button) {
		switch (button.getId()) {
		// The start case has no break of its own, so it ends at the default break and never runs
		// the stop case.
		case R.id.start:
			Intent intent = new Intent(this.activity, ScreenShotService.class);
			this.activity.startService(intent);
			this.activity.startButton.setVisibility(View.GONE);
			this.activity.stopButton.setVisibility(View.VISIBLE);
			this.activity.tipsView.setVisibility(View.VISIBLE);
			// Storing true under prefKey lets onCreate restart the service and restore this layout
			// when the activity is opened again.
			this.activity.prefs.edit().putBoolean(ScreenShotService.prefKey, true).commit();
			this.activity.registerStopReceiver();
		default:
			break;
		case R.id.stop:
			this.activity.stopScreenshot();
			break;
		case R.id.watch:
			Intent intents = new Intent(Intent.ACTION_VIEW);
			intents.setType("image/*");
			this.activity.startActivity(intents);
		}
	}
}
