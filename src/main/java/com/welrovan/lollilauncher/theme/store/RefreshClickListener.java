/*
 * Tapping the pager's waiting overlay tells its pager adapter that the data changed, so the pager
 * asks for its pages again.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
        final WallpaperViewPagerActivity activity;
  
         RefreshClickListener(WallpaperViewPagerActivity activity)
         {
        	 this.activity=activity;
       
         }
  
        public final void onClick(View paramView)
        {
          activity.pagerAdapter.notifyDataSetChanged();
        }
      };
