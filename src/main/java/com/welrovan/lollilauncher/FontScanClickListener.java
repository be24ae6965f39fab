/*
 * Starts a font scan when its preference is clicked. It builds a dialog showing the package being
 * scanned and a count of fonts found, then starts the singleton FontScanner with a FontScanHandler
 * that updates those views and closes the dialog at the end. The cancel button and the back key
 * both cancel that same scanner instance.
 */
package com.welrovan.lollilauncher;

import android.app.AlertDialog;
import android.preference.Preference;
import android.view.View;
import android.widget.TextView;

import com.welrovan.lollilauncher.font.FontScanner;

final class FontScanClickListener implements Preference.OnPreferenceClickListener
{

	/**
	 * Package-visible so the handler can reach the settings activity's strings and font list.
	 */
	final LauncherSetting setting;

	FontScanClickListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}

	@Override
	public final boolean onPreferenceClick(Preference preference)
	{
		LauncherSetting.onPreferenceClicked(preference);
		try
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(setting);
			View view = setting.getLayoutInflater().inflate(R.layout.theme_scan_font_dialog, null);
			final TextView packageView = (TextView)view.findViewById(R.id.theme_scan_font_pakge);
			final TextView countView = (TextView)view.findViewById(R.id.theme_scan_font_count);
			// The count reads zero until the first progress message arrives.
			countView.setText(setting.getString(R.string.pref_theme_scan_font_count, 0));
			final FontScanner fontManager = FontScanner.getInstance();
			builder.setTitle(R.string.pref_theme_scan_font_title).setView(view).setNegativeButton(R.string.cancel, new FontScanCancelListener(this,fontManager)).create();
			
			AlertDialog mAlertDialog = builder.create();
            mAlertDialog.setCanceledOnTouchOutside(false);
            mAlertDialog.setOnKeyListener(new FontScanKeyListener(this,fontManager));
            try{
            mAlertDialog.show();
            }catch (Exception e)
            {
			}
            // The scan starts even if show failed, so its messages still reach the handler.
            fontManager.start(setting,new FontScanHandler(this,packageView, countView, mAlertDialog));
		}
		catch (Exception e)
		{
			
		}
		// Any failure while building the dialog or starting the scan is swallowed, and the click
		// is left unconsumed.
		return false;
	}
}
