package com.welrovan.lollilauncher.gesture;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

import java.util.ArrayList;

/**
 * Joins a row of tab labels to a pager whose pages are views already inside the pager's layout:
 * a tab tap turns to its page, and turning a page selects its tab.
 */
public class TabPagerHelper extends PagerAdapter implements ViewPager.OnPageChangeListener {
	private final Context context;
	private final ViewGroup tabContainer;
	private final ViewPager pager;
	private final ArrayList<View> pages = new ArrayList<View>();

	public TabPagerHelper(Context context, ViewGroup tabContainer, ViewPager pager) {
		this.context = context;
		this.tabContainer = tabContainer;
		this.pager = pager;
		pager.setAdapter(this);
		pager.addOnPageChangeListener(this);
	}

	/** Adds a tab labelled label for the page with id pageId inside the pager. */
	public void addTab(int label, int pageId) {
		final int index = pages.size();
		pages.add(pager.findViewById(pageId));
		TextView tab = new TextView(context);
		tab.setText(label);
		tab.setGravity(android.view.Gravity.CENTER);
		tab.setPadding(0, 16, 0, 16);
		tab.setBackgroundResource(R.drawable.chooser_tab);
		tab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(index);
			}
		});
		tabContainer.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		notifyDataSetChanged();
		onPageSelected(pager.getCurrentItem());
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return pages.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < tabContainer.getChildCount(); i++) {
			tabContainer.getChildAt(i).setSelected(i == position);
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
