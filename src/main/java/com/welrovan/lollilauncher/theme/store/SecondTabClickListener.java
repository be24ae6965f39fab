/*
 * Selects the second page, index 1, of the WallpaperTabActivity it was built with when its view is
 * clicked.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class SecondTabClickListener implements View.OnClickListener {
        final WallpaperTabActivity activity;
  
         SecondTabClickListener(WallpaperTabActivity activity)
         {
        	 this.activity=activity;
         }
  
        public final void onClick(View paramView)
        {
          activity.selectPage(1);
        }
      };
