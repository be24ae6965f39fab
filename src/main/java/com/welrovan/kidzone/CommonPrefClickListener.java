/*
 * Click handler for a password dialog's confirm button: it opens the common preferences screen,
 * ends the kid zone and closes the dialog.
 */
package com.welrovan.kidzone;

import android.view.View;

import com.welrovan.lollilauncher.dialog.PasswordDialog;
import com.welrovan.lollilauncher.setting.pref.CommonPrefActivity;

/****************************************************************
 * CommonPrefActivity管理界面打开确认按钮监听
 * 
 ****************************************************************/
final class CommonPrefClickListener implements android.view.View.OnClickListener {
	private final PasswordDialog dialog;
	private final KidZoneActivity activity;
	CommonPrefClickListener(KidZoneActivity activity, PasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
	    // The order is: start the preferences screen, end the kid zone, then dismiss the dialog
	    // that holds this button.
	    CommonPrefActivity.start(activity);
	    activity.finishKidZone();
	    dialog.dismiss();
	}
}
