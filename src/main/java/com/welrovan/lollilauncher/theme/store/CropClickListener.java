/*
 * Opens the cropper for the page shown in the wallpaper pager. It takes the image path from the
 * file list in local mode, or from the page's PageState when the activity holds wallpaper data.
 */
package com.welrovan.lollilauncher.theme.store;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

final class CropClickListener implements View.OnClickListener {
        final WallpaperViewPagerActivity activity;
  PageState page;
         CropClickListener(WallpaperViewPagerActivity activity)
         {
        	 this.activity=activity;
       
         }
 
        public final void onClick(View paramView)
        {
        		final int i = activity.viewPager.getCurrentItem();
        		// In local mode the files are already on disk, so a loaded PageState is built from
        		// the path list.
        		if (!activity.hasWallpaperData) {
        			page = new PageState(activity);
        			page.loaded = true;
        			page.path = ((String) activity.fileNames.get(i));

        		} else {
        			page = ((PageState) activity.viewPager.getChildAt(i)
        					.getTag());
        		}
        		if ((page != null) && (page.loaded)) {
        			Intent localIntent = new Intent(activity,
        					WallpaperCropperActivity.class);
        			localIntent.setData(Uri.fromFile(new File(page.path)));
        			
        			// Request code 1 is the one WallpaperViewPagerActivity.onActivityResult acts
        			// on.
        			activity.startActivityForResult(localIntent, 1);
        		}
        }
      };
