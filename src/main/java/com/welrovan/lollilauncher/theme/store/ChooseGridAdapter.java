/*
 * Feeds the local wallpaper grid. Position 0 is a chooser tile, and each later position shows a
 * file from the owning view's localWallpapers list, loaded with Picasso at the computed tile size.
 * getView inflates a layout by position, binds it, and replaces any recycled view whose layout
 * does not fit that position.
 */
package com.welrovan.lollilauncher.theme.store;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;

import java.io.File;

final class ChooseGridAdapter extends BaseAdapter {
        int columnCount;
       	int itemWidth;
		int itemHeight;
	final WallpaperLocalView localView;

	 private ChooseGridAdapter(WallpaperLocalView paramWallpaperLocalView)
	 {
	    localView = paramWallpaperLocalView;
        columnCount = localView.getContext().getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        // Tile width splits the screen among the columns after taking out one 10dp gap per column
        // plus one, scaled by density; height is 80% of width. Example: width 1080, density 3 and
        // 3 columns give (1080 - 4*10*3)/3 = 320 wide and 256 high.
        itemWidth = (int) ((ConfigConstants.screenWidth-(columnCount+1)*10 *ConfigConstants.density)/ columnCount);
        itemHeight = (int) ( itemWidth *0.8f);
	  
	 
	  }

	 ChooseGridAdapter(WallpaperLocalView paramWallpaperLocalView, byte unused)
	 {
	    this(paramWallpaperLocalView);
	 }
	 
	// Position 0 is the chooser entry; other positions map to local wallpaper files.
	private boolean bindItem(View paramView, int paramInt) {
		if (paramInt == 0)
			return false;
			// A recycled chooser view has no wallpaperitem image, so binding fails here and
			// getView inflates a wallpaper layout instead.
			ImageView imageView=(ImageView)paramView.findViewById(R.id.wallpaperitem);
			if (imageView==null)
				return false;
				// The list is offset by one because position 0 is the chooser, so position 3 shows
				// localWallpapers[2].
				Picasso.with(localView.activity).load(Uri.fromFile(new File((String) localView.localWallpapers.get( paramInt-1 )))).resize(itemWidth, itemHeight).centerCrop().placeholder(localView.placeholder).into(imageView);
		// The tag is the file name without .png; the delete and item-click listeners read it back
		// from the clicked view.
		paramView.setTag(new File((String) localView.localWallpapers.get( paramInt-1 )).getName().replace(".png", ""));
		return true;
	
	}

	public final int getCount() {
		// The extra item is the chooser tile, so an empty list still shows one item.
		return localView.localWallpapers.size()+1;
	}

	public final Object getItem(int paramInt) {
		return Integer.valueOf(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		if (paramView == null) {
		
		
			if (paramInt == 0) {
				paramView = LayoutInflater.from(localView.activity).inflate(
						R.layout.play_wallpaper_choose_item, paramViewGroup,
						false);
			}
			else
				paramView = LayoutInflater.from(localView.activity).inflate(
							R.layout.play_wallpaper_item, paramViewGroup,
							false);
			LayoutParams params=	paramView.getLayoutParams();
			params.height=itemHeight;
	
		}

	
		boolean binded=bindItem(paramView, paramInt);
		// A recycled wallpaper item view cannot show the chooser entry at position 0.
		if ((paramInt==0)&&(paramView.findViewById(R.id.wallpaperitem)!=null)) {
				paramView=LayoutInflater.from(localView.activity).inflate(
						R.layout.play_wallpaper_choose_item, paramViewGroup,
						false);
				LayoutParams params=	paramView.getLayoutParams();
				params.height=itemHeight;
		}
		if ((!binded)&&(paramInt!=0)) {
				paramView=LayoutInflater.from(localView.activity).inflate(
						R.layout.play_wallpaper_item, paramViewGroup,
						false);
				LayoutParams params=	paramView.getLayoutParams();
				params.height=itemHeight;
				bindItem(paramView, paramInt);
		}
			
	
			return paramView;
		
	}
}
