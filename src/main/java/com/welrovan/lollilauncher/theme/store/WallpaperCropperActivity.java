package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.welrovan.cropper.CropImageView;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;

/**
 * This Activity is used to crop the image given by the intent's data uri.
*/

public class WallpaperCropperActivity extends Activity{
    Uri wallpaperUri;
    Bitmap bitmap = null;
    WallpaperManager wallpaperManager;
    RadioGroup cropTypeGroup;
    CropImageView cropImageView;
    private String wallpaperPath;

    private RadioGroup.OnCheckedChangeListener checkedListener = new CropTypeCheckedListener(this);

    private View.OnClickListener setListener = new WallpaperConfirmClickListener(this);

    private View.OnClickListener backListener = new CropperCloseListener(this);

    private View.OnClickListener freshListener = new CropperApplyListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_wallpaper_cropper_activity);
		wallpaperManager = WallpaperManager.getInstance(this);
		
		cropImageView = (CropImageView)findViewById(R.id.CropImageView);
		ImageView backImageView = (ImageView)findViewById(R.id.back);
		ImageView freshImageView = (ImageView)findViewById(R.id.fresh);

		try {
			wallpaperUri = this.getIntent().getData();
			wallpaperPath = ThemeCacheUtil.getPathFromUri(this, wallpaperUri);
			
			// Below this memory threshold the image is decoded downsampled to about screen size;
			// otherwise it is decoded at full size.
			if (ConfigConstants.totalMemory < 1000*1000) { // decode with a sample size that fits the screen
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating pixels.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(wallpaperPath, options);
				int width = options.outWidth;
				int height = options.outHeight;
				options.inSampleSize = 1;
				if (width > ConfigConstants.screenWidth || height > ConfigConstants.screenHeight ) {
					// Integer division, e.g. a 3000x2000 image on a 1080x1920 screen gives max(2,
					// 1) = 2. The decoder rounds a sample size down to a power of two.
					options.inSampleSize = Math.max(width/ConfigConstants.screenWidth, height/ConfigConstants.screenHeight);
				}
				options.inJustDecodeBounds = false;
				
				bitmap = BitmapFactory.decodeFile(wallpaperPath, options);
			} else {
				bitmap = BitmapFactory.decodeFile(wallpaperPath);
			}
		} catch(Exception | OutOfMemoryError e) {
			// finish() does not leave onCreate; the lines below still run, with bitmap null if
			// decoding failed.
			finish();
		}
		cropImageView.setBitmap(bitmap);
		cropImageView.reset();
		// The crop frame is two screen widths wide and one screen height tall.
		cropImageView.setCropSize(ConfigConstants.screenWidth * 2, ConfigConstants.screenHeight);
		cropImageView.refreshCrop();
		
		cropTypeGroup = (RadioGroup) findViewById(R.id.croppertype);
		cropTypeGroup.setOnCheckedChangeListener(checkedListener);
		
		Button setButton = (Button)findViewById(R.id.wallpaperset);
		setButton.setOnClickListener(setListener);
		
		backImageView.setOnClickListener(backListener);
		
		freshImageView.setOnClickListener(freshListener);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
     * Scales the bitmap so that its height matches the screen height.
    */
    public static Bitmap scaleBitmap(Bitmap bitmap) {
   	 if(bitmap == null) {
   		 return null;
   	 }
   	
   	float ratio = (float)bitmap.getHeight() / (float)ConfigConstants.screenHeight;
   	bitmap = Bitmap.createScaledBitmap(bitmap, 
   			(int)((float)bitmap.getWidth() / ratio),
   			(int)((float)bitmap.getHeight() / ratio),
   		false);
     return bitmap;
    }
    
    /**
     * Copy the wallpaper from a given uri and save a png copy of it, unless it is already stored.
     * @param context The Context
     * @param uri The URI of wallpaper
	 * @param outResource selects which store is checked and written
	 * @return true if the wallpaper was copied
     */
	static public boolean importWallpaper(Context context, Uri uri, boolean outResource) {
		if (uri == null)
			return false;
		String originpath = ThemeCacheUtil.getPathFromUri(context, uri);
		if (originpath == null)
			return false;
		// Both names keep the leading '/', e.g. ".../b.jpg" gives "/b.jpg" and "/b". A path with
		// no '/' makes substring throw; with no '.' after the last '/', bitmapname keeps the whole name.
		String wallpaperName = originpath.substring(originpath.lastIndexOf("/"));
		String bitmapname = ThemeCacheUtil.baseName(wallpaperName);
		
		// An already stored wallpaper returns false with nothing written, so repeated imports do
		// nothing.
		if (outResource ? ThemeCacheUtil.isResourceWallpaperSaved(wallpaperName) :
			ThemeCacheUtil.isWallpaperSaved(wallpaperName)) {
			return false;
		}
		
		// Decoded from the original path for the thumbnail, before the file is copied.
		Bitmap bitmap = ThemeCacheUtil.decodeBitmap(originpath);
		ThemeCacheUtil.copyWallpaper(context, uri, wallpaperName, outResource);
		
		ThemeCacheUtil.saveThumbnail(bitmap, bitmapname + ".png", outResource);
		return true;
	}
}
