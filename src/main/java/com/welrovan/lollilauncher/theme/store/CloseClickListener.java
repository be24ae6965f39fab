/*
 * Click handler that finishes the WallpaperViewPagerActivity it was built with, which closes the
 * wallpaper pager.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
        final WallpaperViewPagerActivity activity;
  
         CloseClickListener(WallpaperViewPagerActivity activity)
         {
        	 this.activity=activity;
       
         }
  
        public final void onClick(View paramView)
        {
          activity.finish();
        }
      };
