package com.welrovan.kkscreenshot;

import android.app.WallpaperManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/** Test host: hands out the wallpaper bitmap that a test set, as a device's WallpaperManager does. */
@Implements(WallpaperManager.class)
public class WallpaperShadow extends ShadowWallpaperManager {
	@Implementation
	protected Drawable getDrawable() {
		return new BitmapDrawable(getBitmap(WallpaperManager.FLAG_SYSTEM));
	}
}
