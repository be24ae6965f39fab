package com.welrovan.slidingmenu;

import android.content.IntentFilter;
import android.os.AsyncTask;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

/**
 * Reads the stored item ids off the main thread and reloads the container's ids when flag is set.
 * The UI refresh and receiver registration then run on the main thread.
 */
final class KKtoolsLoadTask extends AsyncTask
{

	final KKtoolsContainerView container;

	KKtoolsLoadTask(KKtoolsContainerView kktoolscontainerview)
	{
		super();
		container = kktoolscontainerview;
	}

	protected final Object doInBackground(Object aobj[])
	{
		String s = SettingsPrefs.getItemIdsSetting(container.context);
		boolean flag;
		if (container.itemIdsSetting != s)
		{
			flag = true;
		} else
		{
			flag = false;
		}
		if (flag)
		{
			container.itemIdsSetting = s;
			container.loadItemIds();
		}
		return Boolean.valueOf(flag);
	}

	protected final void onPostExecute(Object obj)
	{
		Boolean boolean1 = (Boolean) obj;
		super.onPostExecute(boolean1);
		// Runs whenever an adapter exists: a tool's state (guest mode) may have changed while the
		// menu was closed. The height is updated after the new items are set.
		if (container.adapter != null)
		{
			container.adapter.setItems(container.itemIds);
			container.updateListHeight();
			container.adapter.notifyDataSetInvalidated();
		}
		// Both receivers are registered every time the task finishes, whether or not the ids
		// changed.
		container.context.registerReceiver(container.changeReceiver, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
		container.context.registerReceiver(container.stateReceiver, new IntentFilter("com.welrovan.lollilauncher.ACTION_KKTOOL_RESET"));
	}
}
