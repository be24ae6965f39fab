/*
 * Dialog click handler that opens the common preferences screen from the launcher, whichever
 * button was pressed.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;

import com.welrovan.lollilauncher.setting.pref.CommonPrefActivity;

final class PrefDialogClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	PrefDialogClickListener(Launcher l) {
		super();
		launcher = l;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		CommonPrefActivity.start(launcher);
	}
}
