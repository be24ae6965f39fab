/*
 * Container with a two-page ViewPager: page 0 is a QuickSwitchContainerView and page 1 a
 * ShortcutBarView. The right arrow switches between them through PagerToggleClickListener and is
 * shown selected on page 1 through PageSelectedListener. unregisterReceivers forwards to both
 * pages so their system listeners are released together.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.welrovan.lollilauncher.R;

import java.util.ArrayList;

public class ShortcutContainerView extends BaseContainer {

	private Context context;
	QuickSwitchContainerView connectivityPage;
	ShortcutBarView shortcutBar;
	ViewPager pager;

	private ArrayList pages;
	private Handler handler;

	public ShortcutContainerView(Context context, Handler handler) {
		super(context);
		this.handler = handler;
		setupView(context);
	}

	public ShortcutContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}

	private void setupView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.slidingmenu_viewpager, this); // addView
		pager = (ViewPager) findViewById(R.id.shortcut_viewpager);
		View rightArrow = findViewById(R.id.shortcut_right_arrow);
		rightArrow.setOnClickListener(new PagerToggleClickListener(this));

		if (this.pages == null) {
			this.pages = new ArrayList();
		}

		this.pages.clear();
		// Both pages receive the handler, which is null when the attribute-set constructor was
		// used.
		connectivityPage = new QuickSwitchContainerView(context, handler);
		shortcutBar = new ShortcutBarView(context, handler);

		this.pages = new ArrayList();
		// The order of adding sets the page indexes 0 and 1 that the toggle listener and the
		// page-selected listener depend on.
		this.pages.add(connectivityPage);
		this.pages.add(shortcutBar);

		ViewListPagerAdapter pagerAdapter = new ViewListPagerAdapter(this.pages);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageSelectedListener(this,
				rightArrow));

	}

	@Override
	public final void unregisterReceivers() {
		connectivityPage.unregisterReceivers();
		shortcutBar.unregisterListeners();
	}
}
