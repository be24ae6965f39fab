/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked, with no other
 * effect.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	final ThemeInstalledView installedView;
	
	DismissClickListener(ThemeInstalledView installedView) {
		this.installedView = installedView;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
