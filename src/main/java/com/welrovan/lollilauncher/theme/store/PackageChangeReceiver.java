/*
 * Reloads the theme tabs when a package event concerns a theme. It calls refreshThemes when the
 * event's data string starts with package:com.welrovan.lollilauncher.theme, or on any package
 * event once the themes app is installed.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.lollilauncher.util.AppUtils;

final class PackageChangeReceiver extends BroadcastReceiver {
	
	final ThemeTabActivity activity;
	
	PackageChangeReceiver(ThemeTabActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent.getDataString().startsWith("package:com.welrovan.lollilauncher.theme") || AppUtils.isAppInstalled(context, "com.welrovan.lollilauncher.themes")) {
            ThemeTabActivity.refreshThemes(activity);
        }
	}
}
