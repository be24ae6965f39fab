/*
 * Dialog confirm handler that, for action code 1, uninstalls the stored package through AppUtils;
 * any other action code makes the click do nothing.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;

import com.welrovan.lollilauncher.util.AppUtils;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final Launcher launcher;
	private final int action;
	private final String packageName;
	ConfirmDialogClickListener(Launcher l, int ac, String pkg) {
		super();
		launcher = l;
		action = ac;
		packageName = pkg;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The pressed button index is ignored.
		switch (action) {
		case 1:
			AppUtils.uninstallApp(launcher, packageName);
			break;
		}
	}
}
