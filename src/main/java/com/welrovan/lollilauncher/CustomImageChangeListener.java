/*
 * Reacts to a change of the folder background style list by reporting both the preference change
 * and the folder style change to LauncherSetting. For option 5 it also writes the style to
 * SettingsPrefs and opens an image chooser, whose result returns to the settings activity with
 * request code 1.
 */
package com.welrovan.lollilauncher;

import android.content.Intent;
import android.os.Build;
import android.preference.Preference;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class CustomImageChangeListener implements Preference.OnPreferenceChangeListener
{

	final private LauncherSetting setting;

	CustomImageChangeListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj)
	{
		LauncherSetting.onPreferenceChanged(preference, obj);
		// The list value arrives as a String; a non-numeric value would throw
		// NumberFormatException here.
		int option = Integer.parseInt((String)obj);
		LauncherSetting.onFolderStyleChanged(setting);
		switch(option)
		{
			case 5:
				SettingsPrefs.setFolderBackgroundStyle(setting, "1");
				SettingsPrefs.setFolderBackgroundStyle(setting, "5");
				// Any failure starting the chooser is swallowed, so the change is still accepted.
				try
                {
                    Intent intent = new Intent().setType("image/*");
                    if (Build.VERSION.SDK_INT < 19)
                    {
                        intent.setAction(Intent.ACTION_GET_CONTENT);
                    }
                    else
                    {
                        intent.setAction(Intent.ACTION_PICK);
                    }
                    setting.startActivityForResult(Intent.createChooser(intent,setting.getString(R.string.folder_custom_select_title)),
                    		1);
                }
                catch (Exception e)
                {
                }
				 
				break;
			default:
				break;
		}
		// Returning true lets the framework persist the new value for every option.
		return true;
	}
}
