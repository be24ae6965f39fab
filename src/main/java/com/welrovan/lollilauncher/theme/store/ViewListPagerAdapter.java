/*
 * Pages a ViewPager over a list of prebuilt views. instantiateItem adds the list's view at index i
 * to the container and returns that view as the page key, so isViewFromObject is an identity test
 * and destroyItem simply detaches the view again.
 */
package com.welrovan.lollilauncher.theme.store;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter {
    final LockerThemeTabActivity activity;
    private List pages;

    public ViewListPagerAdapter(LockerThemeTabActivity lockerthemetabactivity, List list) {
        activity = lockerthemetabactivity;
        pages = list;
    }

    @Override
    public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
        viewgroup.removeView((View)obj);
    }

    @Override
    public final int getCount() {
        return pages.size();
    }

    @Override
    public final Object instantiateItem(ViewGroup viewgroup, int i) {
        viewgroup.addView((View)pages.get(i), 0);
        return pages.get(i);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
