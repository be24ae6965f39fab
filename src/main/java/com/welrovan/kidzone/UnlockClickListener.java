/*
 * Click handler for the lock button: it asks the activity to show the unlock dialog, with an
 * UnlockResultCallback handling the result.
 */
package com.welrovan.kidzone;

import android.view.View;

/*************************************************
 * 锁屏按钮点击监听器
 * 
 *************************************************/
final class UnlockClickListener implements View.OnClickListener {
	final KidZoneActivity activity;
	
	UnlockClickListener(KidZoneActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View arg0) {
	    activity.showUnlockDialog(new UnlockResultCallback(this));
	}
}
