/*
 * Click handler bound to one tab index, which switches the setting activity to that tab.
 */
package com.welrovan.kidzone;

import android.view.View;

/*************************************************************
 * 点击切换viewpager
 * 
 *************************************************************/

public final class TabClickListener implements View.OnClickListener {
    private final KidzoneSettingActivity activity;
    private int tabIndex = 0 ;
    public TabClickListener(KidzoneSettingActivity activity, int tabIndex) {
        this.activity = activity;
        this.tabIndex = tabIndex;
    }

    @Override
    public void onClick(View arg0) {
        // Clicking the current tab does nothing. Otherwise changeTab gets the new and the old
        // index before the pager moves, e.g. from 0 to 2.
        if ( activity.currentTab != tabIndex ) {
            activity.changeTab(tabIndex, activity.currentTab);
            activity.viewPager.setCurrentItem(tabIndex); // viewpager切换到对应页
        }
    }

}
