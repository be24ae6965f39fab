/*
 * Handles the font scan dialog's cancel button by stopping the shared FontScanner; the back key
 * takes the same path through the key listener.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;

import com.welrovan.lollilauncher.font.FontScanner;

final class FontScanCancelListener implements DialogInterface.OnClickListener
{

	final private FontScanClickListener setting;
	private final FontScanner fontManager;

	FontScanCancelListener(FontScanClickListener fontScanClickListener, FontScanner fontManager)
	{
		setting = fontScanClickListener;
		this.fontManager = fontManager;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		fontManager.cancel();
	}
}
