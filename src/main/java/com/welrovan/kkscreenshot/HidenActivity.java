/*
 * Shows a full-width "screenshotting" dialog and finishes itself when HidenReceiver gets the
 * ACTION_PROGRESSBAR_DISMISS broadcast. onDestroy then unregisters that receiver and dismisses the
 * dialog.
 */
package com.welrovan.kkscreenshot;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;

import com.welrovan.kkscreenshot.util.ScreenMetrics;
import com.welrovan.lollilauncher.R;

public class HidenActivity extends Activity {
	private BroadcastReceiver	stopReceiver	= new HidenReceiver(this);
	private Dialog				progressBar;

	@Override
	// when created
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(stopReceiver, new IntentFilter("com.welrovan.kkscreenshot.ACTION_PROGRESSBAR_DISMISS"));

		progressBar = new Dialog(HidenActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		progressBar.setContentView(R.layout.screenshot_screenshoting);
		progressBar.show();
		// Width -1 is MATCH_PARENT, and the height is 80 density-independent pixels scaled by
		// ScreenMetrics.density; for example, density 2.0 gives 160 px.
		progressBar.getWindow().setLayout(-1, (int) (80 * ScreenMetrics.density));
	}

	@Override
	protected void onDestroy() {
		if (stopReceiver != null) {
			try {
				// unregisterReceiver throws for a receiver that is not registered, so any failure
				// here is swallowed and destruction continues.
				unregisterReceiver(stopReceiver);
			} catch (Exception ignored) {
			}
		}
		if (progressBar != null && progressBar.isShowing()) {
			progressBar.dismiss();
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
