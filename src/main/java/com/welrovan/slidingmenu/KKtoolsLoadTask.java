package com.welrovan.slidingmenu;

import android.content.IntentFilter;
import android.os.AsyncTask;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

/**
 * Reads the stored item ids off the main thread and reloads the container's ids when they changed.
 * The UI refresh and receiver registration then run on the main thread.
 */
final class KKtoolsLoadTask extends AsyncTask
{

	final KKtoolsContainerView container;

	KKtoolsLoadTask(KKtoolsContainerView container)
	{
		super();
		this.container = container;
	}

	protected final Object doInBackground(Object aobj[])
	{
		String setting = SettingsPrefs.getItemIdsSetting(container.context);
		boolean changed = container.itemIdsSetting != setting;
		if (changed)
		{
			container.itemIdsSetting = setting;
			container.loadItemIds();
		}
		return Boolean.valueOf(changed);
	}

	protected final void onPostExecute(Object obj)
	{
		Boolean changed = (Boolean) obj;
		super.onPostExecute(changed);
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
