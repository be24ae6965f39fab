/*
 * Selects the first page, index 0, of the WallpaperTabActivity it was built with when its view is
 * clicked.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class FirstTabClickListener implements View.OnClickListener {
        final WallpaperTabActivity activity;
  
         FirstTabClickListener(WallpaperTabActivity activity)
         {
        	 this.activity=activity;
       
         }
  
        public final void onClick(View paramView)
        {
          activity.selectPage(0);
        }
      };
