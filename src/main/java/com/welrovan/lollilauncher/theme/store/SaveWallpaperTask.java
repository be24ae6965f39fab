/*
 * Downloads a wallpaper in the background through ThemeCacheUtil, then on the UI thread marks its
 * PageState loaded and hides the waiting overlay. setPage and setPath must both be called before
 * execute, because doInBackground reads path and onPostExecute writes page.loaded.
 */
package com.welrovan.lollilauncher.theme.store;

import android.os.AsyncTask;

import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

final class SaveWallpaperTask extends AsyncTask {
	final WallpaperViewPagerActivity activity;
       private PageState page=null;
	   private String path=null;

    private SaveWallpaperTask(WallpaperViewPagerActivity activity)
	{
      this.activity=activity;
	}

    SaveWallpaperTask(WallpaperViewPagerActivity activity, byte unused)
	{
      this(activity);
	}


	public void setPage(PageState page) {
		this.page = page;
	}


	public void setPath(String path) {
		this.path = path;
	}


	protected final Object doInBackground(Object[] paramArrayOfObject)
	{
      // The first task argument goes to downloadWallpaper after the target path.
      String[] arrayOfString = (String[])paramArrayOfObject;
      ThemeCacheUtil.downloadWallpaper(activity, path,arrayOfString[0]);
      return null;
	}

    protected final void onPostExecute(Object paramObject)
    {
      page.loaded = true;
      activity.setWaitingVisible(false);
    }
  }
