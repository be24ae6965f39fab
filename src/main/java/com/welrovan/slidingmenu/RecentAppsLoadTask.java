/*
 * Fetches recent apps off the main thread into the owner's recentApps, using the Lollipop method
 * from API 21 on. Back on the main thread, it hands the list to the layout only when the first
 * entry's package differs from the one last shown, and then records that package.
 */
package com.welrovan.slidingmenu;

import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;

import com.welrovan.lollilauncher.util.AppUtils;

final class RecentAppsLoadTask extends AsyncTask
{

	final RecentAppsContainerView owner;

	RecentAppsLoadTask(RecentAppsContainerView recentappscontainerview)
	{
		super();
		owner = recentappscontainerview;
	}

	protected final Object doInBackground(Object aobj[])
	{
		if (Build.VERSION.SDK_INT >= 21)
		{
			owner.recentApps = AppUtils.getRecentAppsLollipop(owner.context);
		} else
		{
			owner.recentApps = AppUtils.getRecentApps(owner.context);
		}
		return Boolean.valueOf(true);
	}

	protected final void onPostExecute(Object obj)
	{
		Boolean boolean1 = (Boolean) obj;
		super.onPostExecute(boolean1);
		if (boolean1.booleanValue() && owner.recentApps.size() > 0 && !((ResolveInfo)owner.recentApps.get(0)).activityInfo.packageName.equals(owner.packageName))
		{
			owner.recentAppsAdapter.setApps(owner.recentApps);
			owner.packageName = ((ResolveInfo)owner.recentApps.get(0)).activityInfo.packageName;
		}
	}
}
