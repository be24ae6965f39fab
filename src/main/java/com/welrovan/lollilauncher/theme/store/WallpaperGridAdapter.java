/*
 * Shows WallpaperInfo items in a grid of fixed-size tiles. getView takes each thumbnail from an
 * in-memory cache keyed by thumbnailUrl, or else decodes the file at localPath, or else starts a
 * ThumbnailLoadTask for thumbnailUrl. The running task is kept as the ImageView's tag, so a
 * recycled view can cancel the load it started for an earlier item.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;
import com.welrovan.lollilauncher.theme.store.model.WallpaperInfo;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class WallpaperGridAdapter extends BaseAdapter {
	public static final String[] previewNames = { "theme_preview1",
			"theme_preview", "preview", "preview1", "themepreview" };
	Context context;
	protected LayoutInflater inflater;
	private HashMap bitmapCache;
	private int columnCount;
	private List wallpapers;
	private int itemWidth;
	private int itemHeight;

	public WallpaperGridAdapter(Context context, List data) {
		this.context = context;
		this.bitmapCache = new HashMap();
		this.wallpapers = data;
        columnCount = this.context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Same tile sizing as the local chooser grid: the screen width less (columns + 1) gaps of
        // 10dp, split by the columns, with height at 80% of width.
        itemWidth = (int) ((ConfigConstants.screenWidth-(columnCount+1)*10 *ConfigConstants.density)/ columnCount);
        itemHeight = (int) ( itemWidth *0.8f);
       
        
		this.inflater = ((LayoutInflater) context
				.getSystemService("layout_inflater"));
	}

	/**
	 * The cache key is the item's thumbnailUrl even though the bitmap comes from the local file,
	 * so the disk and network paths share one entry per item.
	 */
	private Bitmap loadBitmap(int paramInt, String paramString) {
		Bitmap localBitmap1 = null;
		String wallPapePath = ((WallpaperInfo) this.wallpapers.get(paramInt))
				.thumbnailUrl;
		Bitmap preLoadBitmap = (Bitmap) this.bitmapCache.get(wallPapePath);
        if (preLoadBitmap!=null)
        	return preLoadBitmap;
		Bitmap localBitmap2 = BitmapFactory.decodeFile(paramString);
		// A file that does not decode is deleted, so the next getView finds no local file and
		// fetches the thumbnail by URL instead; null is returned in both cases.
		if (localBitmap2 == null) {
			File localFile = new File(paramString);
			try {
				localFile.delete();
			} catch (Exception localException) {
				return localBitmap1;
			}
		} else {
			this.bitmapCache.put(wallPapePath, localBitmap2);
		}

		return localBitmap2;
	}

	/**
	 * Recycles every item and drops the list. Afterwards getCount returns 0, and getItem and
	 * getView must not be called.
	 */
	public final void release() {
		this.inflater = null;
		Iterator localIterator = this.wallpapers.iterator();
		while (localIterator.hasNext())
			((WallpaperInfo) localIterator.next()).recycle();
		this.wallpapers.clear();
		this.wallpapers = null;

	}

	public final int getCount() {
		if (this.wallpapers != null)
			return this.wallpapers.size();
		return 0;
	}

	public final Object getItem(int paramInt) {
		return (WallpaperInfo) this.wallpapers.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int position, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.play_wallpaper_item, viewGroup, false);
			LayoutParams params=convertView.getLayoutParams();
			params.height=itemHeight;

		}
		WallpaperInfo wallpaper = (WallpaperInfo) this.wallpapers.get(position);

		ImageView imageItem = (ImageView) convertView
				.findViewById(R.id.wallpaperitem);
		try {

			Bitmap itemPreloadBitmap = (Bitmap) this.bitmapCache
					.get(wallpaper.thumbnailUrl);
			
			if (itemPreloadBitmap == null) {
				ThumbnailLoadTask loadTask = (ThumbnailLoadTask) imageItem.getTag();
				
				// A recycled view may still have a load running for its previous item; cancelling
				// it and detaching its view stops the old result from landing here.
				if (loadTask != null) {
					loadTask.cancel(true);
					loadTask.setImageView(null);
					imageItem
					.setImageResource(R.drawable.ic_images);
				}
				if (ThemeCacheUtil.fileExists(wallpaper.localPath)) {
					try {
						itemPreloadBitmap = loadBitmap(position,
								wallpaper.localPath);
						if (itemPreloadBitmap == null) {
							imageItem
									.setImageResource(R.drawable.ic_images);
						} else {
							imageItem.setImageBitmap(itemPreloadBitmap);
						}
					} catch (OutOfMemoryError e10) {
						System.gc();
						imageItem
								.setBackgroundResource(R.drawable.ic_images);
					}
				} else {
					if (wallpaper.thumbnailUrl != null) {
					
					imageItem.setImageResource(R.drawable.ic_images);
					String wallPaneUri = wallpaper.thumbnailUrl;
						
						ThumbnailLoadTask task = new ThumbnailLoadTask(this);

						task.setImageView(imageItem);
						task.execute(new String[] { wallPaneUri });
						// Stored on the image view so that a later getView on this recycled view
						// can find and cancel it.
						imageItem.setTag(task);

					} else {
						imageItem.setBackgroundResource(R.drawable.ic_images);
					}
				}
			} else {
				ThumbnailLoadTask loadTask = (ThumbnailLoadTask) imageItem.getTag();
				if (loadTask != null) {
					loadTask.cancel(true);
					loadTask.setImageView(null);
				}
				imageItem.setImageBitmap(itemPreloadBitmap);
			}
		} catch (OutOfMemoryError e4) {
			System.gc();
			imageItem.setBackgroundResource(R.drawable.ic_images);
		} catch (Exception e5) {
			imageItem.setBackgroundResource(R.drawable.ic_images);
		}
		// The whole row is tagged with its WallpaperInfo, while the ImageView inside keeps the
		// task tag separately.
		convertView.setTag(wallpaper);
		return convertView;
	}
}
