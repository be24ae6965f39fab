/*
 * Button handler for the premium dialog that opens the app store page of the launcher's key
 * package through AppUtils.openMarket, using the context the dialog was shown in.
 */
package com.welrovan.lollilauncher.theme;

import android.content.Context;
import android.content.DialogInterface;

import com.welrovan.lollilauncher.util.AppUtils;

final class PremiumDialogListener implements
		android.content.DialogInterface.OnClickListener {

	PremiumDialogListener(final IconThemePicker picker, final Context context) {
		this.picker = picker;
		this.context = context;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		AppUtils.openMarket(context,
				"com.welrovan.lollilauncher.prokey");
	}

	private final Context context;
	final IconThemePicker picker;


}
