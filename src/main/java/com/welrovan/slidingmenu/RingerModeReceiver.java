/*
 * Listens for ringer-mode changes, copies the new mode index into its owner's ringerMode field,
 * and redraws the ringer tile without writing the mode back.
 */
package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.welrovan.lollilauncher.util.AppUtils;

/**
 * 铃声模式变化广播接收者
 * 
 */
final class RingerModeReceiver extends BroadcastReceiver
{
	final QuickSwitchContainerView owner;

	RingerModeReceiver(QuickSwitchContainerView paramQuickSwitchContainerView)
	{
		this.owner = paramQuickSwitchContainerView;
	}

	public final void onReceive(Context context, Intent intent)
	{
		this.owner.ringerMode = AppUtils.getRingerModeIndex(context);
		owner.updateRingerMode(this.owner.ringerMode, false);
	}
}
