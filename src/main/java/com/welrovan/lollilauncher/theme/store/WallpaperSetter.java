/*
 * Sets the system wallpaper from a page's image file on a background thread, then finishes the
 * pager activity with a finish order. It decodes the file either in full or with sampling,
 * depending on available memory, scales it to screen height and imports it through
 * WallpaperCropperActivity.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

final class WallpaperSetter implements Runnable {
  final SetWallpaperClickListener listener;

  WallpaperSetter(SetWallpaperClickListener listener)
  {
    this.listener = listener;
  }

  private Bitmap decodeScaled()
  {
    BitmapFactory.Options localOptions = new BitmapFactory.Options();
    // A bounds-only pass reads the image size without allocating pixels.
    localOptions.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(listener.page.path, localOptions);
    int w = localOptions.outWidth;
    int h = localOptions.outHeight;
    if ((w > ConfigConstants.screenWidth) || (h > ConfigConstants.screenHeight))
    {
      // The sample size is the larger whole-number ratio of image to screen. Example: a 4000x3000
      // image on a 1080x1920 screen gives max(3, 1) = 3, and the decoder may round this down to a
      // power of two.
      localOptions.inSampleSize = Math.max(w / ConfigConstants.screenWidth, h / ConfigConstants.screenHeight);
    }
    localOptions.inJustDecodeBounds = false;
    return BitmapFactory.decodeFile(listener.page.path, localOptions);
  }

  public final void run()
  {
    Bitmap bitmap = null;
    try
    {
      // Below about 1 MB of available memory it decodes sampled straight away. Otherwise it
      // decodes in full and resizes, and on an Exception or OutOfMemoryError it falls back to the sampled decode.
      if (ConfigConstants.availableMemory < 1000000L)
        bitmap = decodeScaled();
      else
      {
        Bitmap localBitmap = BitmapFactory.decodeFile(listener.page.path);
        bitmap = ThemeCacheUtil.resizeBitmap(localBitmap);
      }
    }
    catch (Exception | OutOfMemoryError localException1)
    {
      try {
        // If the sampled decode also fails, bitmap stays null and the wallpaper is left unchanged,
        // but the activity still finishes.
        bitmap = decodeScaled();
      }
      catch (Exception localException2)
      {
      }
    }

    WallpaperManager manager = WallpaperManager.getInstance(listener.activity);
    manager.suggestDesiredDimensions(2 * ConfigConstants.screenWidth, ConfigConstants.screenHeight);
    if (bitmap != null) {
    try
    {
    	manager.setBitmap(WallpaperViewPagerActivity.scaleToScreen(bitmap));
    	// Reached only when setBitmap succeeds; an IOException skips the import as well.
    	WallpaperCropperActivity.importWallpaper(listener.activity, Uri.fromFile(new File(listener.page.path)), false);
    } catch (IOException localIOException) {
  	  localIOException.printStackTrace();
    }
    
    }

    // The "finish" order makes the caller close as well.
    Intent localIntent = new Intent();
    localIntent.putExtra("order", "finish");
    listener.activity.setResult(Activity.RESULT_OK, localIntent);
    listener.activity.finish();
    
    Map<String,String> themeNames = new HashMap();

    themeNames.put("type", "setWallpaper");
	listener.activity.getApplicationContext();
    
  }
}
