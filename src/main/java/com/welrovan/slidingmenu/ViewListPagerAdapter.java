/*
 * Pager adapter over a fixed list of views, where each page object is the view itself.
 * instantiateItem adds the view at that index to the pager and destroyItem removes it. No state is
 * saved or restored.
 */
package com.welrovan.slidingmenu;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public final class ViewListPagerAdapter extends PagerAdapter
{

	List views;

	public ViewListPagerAdapter(ArrayList arraylist)
	{
		views = new ArrayList();
		// The caller's list is used directly, so later edits to it change the pages.
		views = arraylist;
	}

	public final void destroyItem(ViewGroup viewgroup, int i, Object obj)
	{
		ViewPager viewpager = (ViewPager) viewgroup;
		viewpager.removeView((View) views.get(i));
	}

	public final int getCount()
	{
		return views.size();
	}

	public final Object instantiateItem(View view, int i)
	{
		ViewPager viewpager = (ViewPager) view;
		viewpager.addView((View) views.get(i));
		return views.get(i);
	}

	public final boolean isViewFromObject(View view, Object obj)
	{
		return view == obj;
	}

	public final void restoreState(Parcelable parcelable, ClassLoader classloader)
	{
	}

	public final Parcelable saveState()
	{
		return null;
	}

	public final void startUpdate(View view)
	{
	}
}
