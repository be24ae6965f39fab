/*
 * Broadcast receiver that sets the activity's synced checkbox to the value
 * SettingsPrefs.isSyncedOptionEnabled reports for the application context, whenever a broadcast
 * arrives.
 */
package com.welrovan.lollilauncher.setting.pref;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class PrefStateReceiver extends BroadcastReceiver {
	final CommonPrefActivity activity;

	PrefStateReceiver(CommonPrefActivity paramCommonPrefActivity) {
		this.activity = paramCommonPrefActivity;
	}

	@Override
	public final void onReceive(final Context context, final Intent intent) {
		// Skipped when the checkbox is null, so a broadcast that arrives without it changes
		// nothing.
		if (this.activity.syncedCheckBoxPref != null) {
			this.activity.syncedCheckBoxPref.setChecked(SettingsPrefs.isSyncedOptionEnabled(this.activity
					.getApplicationContext()));
		}
	}
}
