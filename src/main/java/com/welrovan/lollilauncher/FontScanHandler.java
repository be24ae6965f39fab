/*
 * Applies font scan progress messages to the scan dialog: arg1 selects the update, and obj carries
 * a FontScanResult. Kind 1 shows the package being scanned, kind 2 shows the running font count,
 * and kind 3 ends the scan, refreshing the font list when new fonts were found and closing the
 * dialog.
 */
package com.welrovan.lollilauncher;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.welrovan.lollilauncher.font.FontScanResult;

final class FontScanHandler extends Handler
{

	final private FontScanClickListener setting;
	private final TextView packageView;
	private final TextView countView;
	private final AlertDialog dialog;

	FontScanHandler(FontScanClickListener fontScanClickListener,TextView packageView, TextView countView, AlertDialog mAlertDialog)
	{
		setting = fontScanClickListener;
		this.packageView = packageView;
		this.countView = countView;
		dialog = mAlertDialog;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		// Kinds 1 to 3 dereference this result, so messages with those arg1 values need a non-null
		// FontScanResult.
		FontScanResult result = (FontScanResult)msg.obj;
		switch (msg.arg1)
		{
			case 1:
				packageView.setText(result.packageName);
				break;
			case 2:
				countView.setText(setting.setting.getString(R.string.pref_theme_scan_font_count, result.fontCount));
				break;
			case 3:
				if (result.hasNewFonts && setting.setting.fontListPref != null)
				{
					setting.setting.fontListPref.refresh();
				}
				// Dismissal is guarded and its errors ignored, since the dialog may already be
				// closed.
				try
				{
					if (dialog != null && dialog.isShowing())
					{
						dialog.dismiss();
					}
				}
				catch (Exception e)
				{

				}
				break;
			default:
				break;
		}
	}
}
