/*
 * Handler that turns message code 1001 into a flashlight toggle on the popular-apps panel, so
 * callers can queue a toggle and drop one still pending.
 */
package com.welrovan.slidingmenu;

import android.os.Handler;
import android.os.Message;

final class FlashHandler extends Handler
{

	final PopularAppsContainerView popularApps;

	FlashHandler(PopularAppsContainerView popularappscontainerview)
	{
		super();
		this.popularApps = popularappscontainerview;
	}

	public final void handleMessage(Message message)
	{
		switch (message.what)
		{
		case 1001: 
			this.popularApps.toggleFlash();
			break;
		}
		super.handleMessage(message);
	}
}
