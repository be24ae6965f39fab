/*
 * Loads one thumbnail bitmap off the UI thread from a URI string through WpaperConfigService. It
 * then puts the bitmap into an ImageView if that view is still attached to the task.
 */
package com.welrovan.lollilauncher.theme.store;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.welrovan.lollilauncher.theme.store.config.WpaperConfigService;

import java.lang.ref.WeakReference;

public final class ThumbnailLoadTask extends AsyncTask {
    /**
     * The view is held weakly, so a pending task does not keep a discarded view alive.
     */
    private WeakReference imageViewRef;
    final WallpaperGridAdapter adapter;

    public ThumbnailLoadTask(WallpaperGridAdapter paramWallpaperGridAdapter)
    {
        adapter=paramWallpaperGridAdapter;
      
    }

    public final void setImageView(ImageView paramImageView)
    {
      // WallpaperGridAdapter passes null when it cancels a task for a recycled view, so a late
      // result cannot overwrite that view's new image.
      if (paramImageView == null)
        imageViewRef = null;
      else
    	  imageViewRef = new WeakReference(paramImageView);
    }

    protected final Object doInBackground(Object[] paramArrayOfObject)
    {
      return WpaperConfigService.loadBitmap(adapter.context, Uri.parse(((String[])paramArrayOfObject)[0]));
    }

    protected final void onPostExecute(Object paramObject)
    {
      Bitmap localBitmap = (Bitmap)paramObject;
      if (imageViewRef == null)
        return;
      if (((ImageView)imageViewRef.get()) != null)
        ((ImageView)imageViewRef.get()).setImageBitmap(localBitmap);
    }

}
