/*
 * Handles the back key on the font scan dialog by cancelling the shared scanner and dismissing the
 * dialog, consuming only that key and leaving all others to default handling.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.welrovan.lollilauncher.font.FontScanner;

final class FontScanKeyListener implements DialogInterface.OnKeyListener
{

	final private FontScanClickListener setting;
	private final FontScanner fontManager;

	FontScanKeyListener(FontScanClickListener fontScanClickListener, FontScanner fontManager)
	{
		setting = fontScanClickListener;
		this.fontManager = fontManager;
	}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
	{
		boolean consumed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			fontManager.cancel();
			try
			{
				// A failing dismiss is ignored, so the back key is still reported as consumed.
				dialog.dismiss();
			}
			catch (Exception e)
			{
				
			}
			consumed = true;
		}
		return consumed;
	}
}
