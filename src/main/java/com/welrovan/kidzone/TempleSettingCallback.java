/*
 * Handles the password result for entering temple setting. Success broadcasts
 * ACTION_TEMPLE_SETTING, tells the activity, then opens the setting screen after one second;
 * failure shows a wrong-password toast.
 */
package com.welrovan.kidzone;

import android.content.Intent;
import android.os.Handler;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;

/*************************************************
 * 进入模板设置结果回调
 * 
 *************************************************/
final class TempleSettingCallback implements UnlockCallback {
	final KidZoneActivity activity;
	TempleSettingCallback(KidZoneActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess() {
		
		// 通知进入模板设置
		activity.sendBroadcast(new Intent("com.welrovan.kidszone.ACTION_TEMPLE_SETTING"));
 		
 		activity.onTempleSettingStart();
		
		// The Handler binds to the calling thread's looper, so onSuccess must run on a looper
		// thread such as the UI thread.
		final Handler handler = new Handler();
		Runnable r = new DelayedSettingRunnable(this);
		handler.postDelayed(r, 1000);
	}
	@Override
	public void onFailure() {
		Toast.makeText(activity, R.string.input_pwd_wrong, Toast.LENGTH_SHORT).show();
	}
}
