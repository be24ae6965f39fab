/*
 * Feeds theme entries to a list view, one row per ThemeInfo, choosing between an online row layout
 * and an installed one. Each row's preview comes from the first source that yields a bitmap: a
 * drawable inside the theme package, then a local file, then an asynchronous download by
 * ThemePreviewLoadTask. Decoded previews are kept per package name in bitmapCache. Because row
 * views are recycled, getView detaches a stale download task before it rebinds a row. After
 * release, getCount returns zero.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.model.ThemeInfo;
import com.welrovan.lollilauncher.util.FileUtils;
import com.welrovan.lollilauncher.util.ImageUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public final class ThemeListAdapter extends BaseAdapter {
	
	protected LayoutInflater inflater;
	private Context context;

	/**
	 * A raw list of ThemeInfo kept by reference rather than copied, so release also clears the
	 * caller's list.
	 */
	private List themes;// List<ThemeInfo>
	
	private boolean isOnline = false;
	
	/**
	 * Each package name maps to a one-slot array, so the slot can be filled later without another
	 * put. loadPackagePreview and loadThemeBitmap read and fill the same slot for a package.
	 */
	private HashMap bitmapCache;// key: pkgName, value: Bitmap[1]
	
	/**
	 * Set only on small screens, where getView reads the smaller image sizes from it.
	 */
	private Resources resources;
	
	public ThemeListAdapter(Context c, List themes) {
		this.context = c;
		if (ThemeTabActivity.isSmallScreen) {
			resources = this.context.getResources();
		}
		this.bitmapCache = new HashMap();
		this.themes = themes;
		this.inflater = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Drawable names tried in this order when a theme does not name its preview in a
	 * theme_preview1 string.
	 */
	public final static String previewNames[] = {"theme_preview1","theme_preview","preview","preview1","themepreview"};
	
	/**
	 * Decodes the theme's local preview file into the package's cache slot unless the slot already
	 * holds a bitmap. A file that fails to decode is deleted.
	 */
	private Bitmap loadThemeBitmap(int position , String path) {
    	String packageName = ((ThemeInfo) themes.get(position)).packageName;
		Bitmap bitmaps[] = (Bitmap[])bitmapCache.get(packageName);
		if(null==bitmaps){
			bitmaps = new Bitmap[1];
			bitmapCache.put(packageName, bitmaps);
        }
        if(null==bitmaps[0]){
        	bitmaps[0] = ImageUtils.decodeFile(path, 360, 640);
        	if(null==bitmaps[0]){
        		// the file could not be decoded, drop it
        		try {
					new File(path).delete();
				} catch (Exception e) {
				}
        	}
        }
        return bitmaps[0];
    }
	
	private Bitmap loadPackagePreview(String packageName) {
		Bitmap bitmaps[] = (Bitmap[])bitmapCache.get(packageName);
		Context nextContext=null;
		// When no bitmap is cached, builds the package's own context so its resources can be
		// searched, and creates a fresh slot.
		if(null==bitmaps || null==bitmaps[0]){
            if(null==themes){
            	return null;
            }
            try{
            	nextContext = context.createPackageContext(packageName,Context.CONTEXT_IGNORE_SECURITY);
            }catch(PackageManager.NameNotFoundException n){
            	// If the package is not installed, this falls back to this app's own context, so
            	// the lookups below search this app's resources instead.
            	nextContext = context;
			}
            if(null==nextContext){
                return null;
            }
            bitmaps = new Bitmap[1];
			bitmapCache.put(packageName, bitmaps);
        }
        if(null==bitmaps[0]){
        	Resources previewResources = nextContext.getResources();
        	int resId = 0;
        	// The three built-in themes take their previews from drawables in this app's own
        	// package.
        	if(packageName.equals("native")){
        		resId = previewResources.getIdentifier("theme_preview_native", "drawable", context.getPackageName());
        	}else if(packageName.equals("com.welrovan.lollilauncher.androidL")){
            	resId = previewResources.getIdentifier("theme_preview_android_l", "drawable", context.getPackageName());
        	}else if(packageName.equals("com.welrovan.lollilauncher.colortheme")){
            	resId = previewResources.getIdentifier("theme_preview_color", "drawable", context.getPackageName());
            }else{
                resId = 0;
                int resourceId_temp = 0;
                // a theme may name its preview drawable in the "theme_preview1" string
                resourceId_temp = previewResources.getIdentifier("theme_preview1", "string", nextContext.getPackageName());
            	// When the string exists, its value is used as a drawable name inside the theme
            	// package.
            	if(resourceId_temp > 0){
            	    String preview = previewResources.getString(resourceId_temp);
    		        resId = previewResources.getIdentifier(preview, "drawable",nextContext.getPackageName());
            	    resourceId_temp = 0;
            	}
            	if(resId == 0){// fall back to the known preview drawable names
                	for(int i=0;i<previewNames.length;i++){
                    	resId = previewResources.getIdentifier(previewNames[i], "drawable",nextContext.getPackageName());
                    	if(resId>0){
                            break;
                    	}
                	}
            	}
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
	       	// The first pass reads only the image bounds, so computeSampleSize can pick
	       	// inSampleSize before the second decode allocates the pixels.
	       	options.inJustDecodeBounds = true;
	       	BitmapFactory.decodeResource(previewResources, resId ,options);
	      	options.inSampleSize = (int) ImageUtils.computeSampleSize((BitmapFactory.Options) options);
	       	options.inJustDecodeBounds = false;
	       	bitmaps[0] = BitmapFactory.decodeResource(previewResources,resId,options);
        }
        return bitmaps[0];
    }
	
	public final void setOnline() {
		isOnline = true;
	}
	
	/**
	 * Drops the context and inflater, and wipes every entry's fields before clearing the list.
	 * Afterwards getCount returns 0, and getItem and getView must not be called.
	 */
	public final void release() {
		context = null;
		inflater = null;
		for (ThemeInfo t : (List<ThemeInfo>) themes) {
			t.title = null;
			t.packageName = null;
			t.localPath = null;
			t.isCurrent = false;
			t.badge = 0;
		}
		themes.clear();
		themes = null;
	}
	
	@Override
	public final int getCount() {
		return themes != null ? themes.size() : 0;
	}
	
	@Override
	public final Object getItem(int position) {
		return (ThemeInfo) themes.get(position);
	}
	
	@Override
	public final long getItemId(int position) {
		return position;
	}
	
	@Override
    public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// Only a new row is inflated, so a recycled convertView keeps the layout it was made with.
		// setOnline therefore has to be called before rows are first created.
		if (convertView == null) {
			if (isOnline) {
				view = inflater.inflate(R.layout.theme_list_themeonline_item, parent, false);
				// On small screens the image zone is shrunk to the dimensions read from resources.
				if (ThemeTabActivity.isSmallScreen) {
					FrameLayout imageZone = (FrameLayout) view.findViewById(R.id.image_zone);
					ViewGroup.LayoutParams lp = imageZone.getLayoutParams();
					lp.width = resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_widget_small);
					lp.height = resources.getDimensionPixelSize(R.dimen.theme_list_themeonline_img_height_small);
					imageZone.setLayoutParams(lp);
				}
			} else {
				view = inflater.inflate(R.layout.theme_list_item, parent, false);
				if (ThemeTabActivity.isSmallScreen) {
					FrameLayout imageZone = (FrameLayout) view.findViewById(R.id.image_zone);
					ViewGroup.LayoutParams lp = imageZone.getLayoutParams();
					lp.width = resources.getDimensionPixelSize(R.dimen.theme_list_img_widget_small);
					lp.height = resources.getDimensionPixelSize(R.dimen.theme_list_img_height_small);
					imageZone.setLayoutParams(lp);
				}
			}
		} else {
			view = convertView;
		}
		ThemeInfo themeInfo = (ThemeInfo) themes.get(position);
		
		TextView themeName = (TextView) view.findViewById(R.id.theme_name);
		ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
		ImageView applyIcon = (ImageView) view.findViewById(R.id.apply_icon);
		// A recycled row can still hold a preview task for the theme it showed before. Detaching
		// it stops its late result from landing on this row's new theme.
		ThemePreviewLoadTask pendingTask = (ThemePreviewLoadTask) imageView.getTag();
		// view.getTag still holds the package set at the end of the previous bind; when it matches
		// this theme, the task stays attached.
		if (pendingTask != null && !themeInfo.packageName.equals(view.getTag())) {
			pendingTask.setImageView(null);
		}
		
		try{
			// Preview order is the theme package drawable, then the local file, then a download.
			// The plain background color stands in whenever no bitmap is shown.
			Bitmap previewBitmap = loadPackagePreview(themeInfo.packageName);
			if(null==previewBitmap){
				if(FileUtils.exists(themeInfo.localPath)){
					try{
						Bitmap themeBitmap = loadThemeBitmap(position, themeInfo.localPath);
						// An undecodable file shows the background color and is deleted from disk.
						if(null==themeBitmap){
							imageView.setBackgroundResource(R.color.default_list_background_color);
							FileUtils.deleteFile(themeInfo.localPath);
						}else{
							imageView.setBackgroundDrawable(new BitmapDrawable(themeBitmap));
						}
					}catch(java.lang.OutOfMemoryError om){
						System.gc();
						imageView.setBackgroundResource(R.color.default_list_background_color);
					}
				}else{
					if(null == themeInfo.previewUrl) {
						imageView.setBackgroundResource(R.color.default_list_background_color);
                	}else{
						// The color shows until the task's onPostExecute sets the downloaded
						// bitmap on this image view.
						imageView.setBackgroundResource(R.color.default_list_background_color);
						ThemePreviewLoadTask loadImageTask = new ThemePreviewLoadTask(this);
						loadImageTask.setImageView(imageView);
						loadImageTask.execute(new String[]{themeInfo.previewUrl,themeInfo.packageName});
						// The task is stored on the image view so that a later rebind of this row
						// can find it and detach it.
						imageView.setTag(loadImageTask);
                	}
				}
			}else{
				imageView.setBackgroundDrawable(new BitmapDrawable(previewBitmap));
			}
		}catch(java.lang.OutOfMemoryError om){
			System.gc();
			imageView.setBackgroundResource(R.color.default_list_background_color);
		}catch (Exception e) {
	    	imageView.setBackgroundResource(R.color.default_list_background_color);
		}
		
		themeName.setText(themeInfo.title);
		// Badge 1 shows the new icon and badge 2 the hot icon; 0 or any other value hides both,
		// which also clears icons left over on a recycled row.
		if (themeInfo.badge != 0) {
    	    switch (themeInfo.badge) {
    	    case 1:
    	    	view.findViewById(R.id.new_icon).setVisibility(View.VISIBLE);
    	    	view.findViewById(R.id.hot_icon).setVisibility(View.GONE);
    	    	break;
    	    case 2:
    	    	view.findViewById(R.id.new_icon).setVisibility(View.GONE);
    	    	view.findViewById(R.id.hot_icon).setVisibility(View.VISIBLE);
    	    	break;
    	    default:
    	    	view.findViewById(R.id.new_icon).setVisibility(View.GONE);
    	    	view.findViewById(R.id.hot_icon).setVisibility(View.GONE);
    	    	break;
    	    }
        } else {
	    	view.findViewById(R.id.new_icon).setVisibility(View.GONE);
	    	view.findViewById(R.id.hot_icon).setVisibility(View.GONE);
        }
		
		// Records which package this row now shows, for the stale-task check on the next rebind.
		view.setTag(themeInfo.packageName);
		
		// Only an entry flagged isCurrent shows the apply icon; every other row hides it.
		if (themeInfo.isCurrent) {
			applyIcon.setVisibility(View.VISIBLE);
			applyIcon.setImageResource(R.drawable.theme_apply_icon);
		} else {
			applyIcon.setVisibility(View.GONE);
		}
		return view;
	}
}
