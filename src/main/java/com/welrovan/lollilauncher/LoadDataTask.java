/*
 * AsyncTask that fills a fresh ItemKeyHolder through Launcher.access$3800 on a background thread.
 * On the UI thread it then stores the holder in the static Launcher.itemKeyHolder and calls
 * onItemKeysLoaded.
 */
package com.welrovan.lollilauncher;

import android.os.AsyncTask;

final class LoadDataTask extends AsyncTask<Object, Object, Object>
{
    final Launcher launcher;
	LoadDataTask(final Launcher launch) {
		super();
		this.launcher = launch;
	}
	@Override
	protected final Object doInBackground(final Object... arg0)
	{
		final ItemKeyHolder ikh = new ItemKeyHolder((byte) 0);
		Launcher.access$3800(launcher, ikh);
		return ikh;
	}
	@Override
	protected final void onPostExecute(final Object result)
	{
	    // Assigned before the callback, so onItemKeysLoaded already sees the new holder.
	    Launcher.itemKeyHolder = (ItemKeyHolder) result;
		launcher.onItemKeysLoaded();
	}
}
