/*
 * Click handler that marks the first run as finished by storing key_first_running as false, then
 * closes the password dialog.
 */
package com.welrovan.kidzone;

import android.content.SharedPreferences;
import android.view.View;

import com.welrovan.lollilauncher.dialog.PasswordDialog;

final class FirstRunDismissListener implements View.OnClickListener {
	private final PasswordDialog dialog;
	private final SharedPreferences sp;
	private final KidZoneActivity activity;
	FirstRunDismissListener(KidZoneActivity activity, SharedPreferences sp, PasswordDialog dialog) {
		this.activity = activity;
		this.sp = sp;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View arg0) {
	    // commit writes synchronously, so the flag is saved before the dialog goes away.
	    sp.edit().putBoolean("key_first_running", false).commit();
	    dialog.dismiss();
	}
}
