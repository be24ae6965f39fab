/*
 * Starts or stops the notification toolbar through a service intent limited to this package,
 * sending operation 100 when the switch is turned on and 101 when it is turned off.
 */
package com.welrovan.lollilauncher;

import android.content.Intent;
import android.preference.Preference;

final class NotificationToolbarChangeListener implements Preference.OnPreferenceChangeListener
{

	private final LauncherSetting setting;

	NotificationToolbarChangeListener(LauncherSetting launcherSetting)
	{
		setting = launcherSetting;
	}
	@Override
	public final boolean onPreferenceChange(Preference preference, Object obj)
	{
		// Comparing with the current checked state means the service is called only on a real
		// change.
		if (!obj.equals(setting.notificationToolbarPref.isChecked()))
		{
			if ((Boolean)obj)
			{
				setting.startService(new Intent("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR").setPackage(setting.getPackageName()).putExtra("extra_tools_notify_operation",
					100));
			}
			else
			{
				setting.startService(new Intent("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR").setPackage(setting.getPackageName()).putExtra("extra_tools_notify_operation",
					101));
			}
		}
		return true;
	}
}
