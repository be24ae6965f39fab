/*
 * Unlock result handler. On success it stops the kid zone service, notifies the activity and ends
 * the kid zone; on failure it shows a wrong-password toast.
 */
package com.welrovan.kidzone;

import android.widget.Toast;

import com.welrovan.lollilauncher.R;

final class UnlockSuccessCallback implements UnlockCallback {
	
	private final KidZoneActivity activity;
	
	UnlockSuccessCallback(KidZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess() {
		KidZoneService.stop(activity);
		activity.onUnlocked();
		activity.finishKidZone();
	}

	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.input_pwd_wrong, Toast.LENGTH_SHORT).show();
	}
	
}
