/*
 * Sets the wallpaper shown in the pager. It finds the current page's PageState and, once that page
 * is loaded, shows the waiting overlay and runs WallpaperSetter on a new thread.
 */
package com.welrovan.lollilauncher.theme.store;

import android.view.View;

final class SetWallpaperClickListener implements View.OnClickListener {
        final WallpaperViewPagerActivity activity;
		PageState page;
  
         SetWallpaperClickListener(WallpaperViewPagerActivity activity)
         {
        	 this.activity=activity;
       
         }
  
        public final void onClick(View paramView)
        {
        	final int i = activity.viewPager.getCurrentItem();
        	if (!activity.hasWallpaperData) {
        		page = new PageState(activity);
        		page.loaded = true;
        		page.path = ((String) activity.fileNames.get(i));

        	} else {
        		page = ((PageState) activity.viewPager.getChildAt(i)
        				.getTag());
        	}
        	if (page.loaded) {
        		activity.setWaitingVisible(true);
        		// The thread gets a new listener holding this page, because this listener's page
        		// field is reassigned on every click.
        		SetWallpaperClickListener snapshot = new SetWallpaperClickListener(activity);
        		snapshot.page = page;
        		new Thread(new WallpaperSetter(snapshot)).start();
        	}
        }
      };
