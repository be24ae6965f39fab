/*
 * Sidebar page that shows recently used apps inside a single-page ViewPager. setupView inflates
 * the layout, adjusts the title's padding and font, and fetches the recent-app list with the
 * helper that matches the platform version. It also remembers the first entry's package and wraps
 * a RecentAppsLayout built from that list in a ViewListPagerAdapter. startLoading and stopLoading
 * start and cancel a background task around the base class's loading calls.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.font.FontScanner;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.ArrayList;

public class RecentAppsContainerView extends BaseContainer {

	Context context;
	private ViewListPagerAdapter pagerAdapter;
	RecentAppsLayout recentAppsAdapter;
	private ArrayList pagerItems;
	ArrayList recentApps;
	private ViewPager pager;
	private RecentAppsLoadTask loadTask;
	/**
	 * Package of the first entry in recentApps; it stays null when the list is empty, because it
	 * is set only for a non-empty list.
	 */
	String packageName;
	private Handler handler;
	private boolean fullScreen;

	public RecentAppsContainerView(Context context, Handler handler,
			boolean fullScreen) {
		super(context);
		this.handler = handler;
		this.fullScreen = fullScreen;
		setupView(context);
	}

	public RecentAppsContainerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupView(context);
	}

	private void setupView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.sidingmenu_recentapps_viewpager, this);

		TextView title = (TextView) findViewById(R.id.text_title);
		// The attribute-set constructor never sets fullScreen, so it stays false and the padding
		// is always applied on that path.
		if (!fullScreen && title != null) {
			title.setPadding((int) context.getResources().getDimension(
					R.dimen.sidebar_menu_margin_not_full_screen), title
					.getPaddingTop(), title.getPaddingRight(), title
					.getPaddingBottom());
		}

		pager = (ViewPager) findViewById(R.id.recentapps_viewpager);
		Typeface tf = FontScanner.getTypeface(context);
		if (tf != null) {
			TextView titleText = (TextView) findViewById(R.id.text_title);
			int s = FontScanner.getFontStyle(context);
			titleText.setTypeface(tf, s);
		}

		if (pagerItems == null) {
			pagerItems = new ArrayList();
		}
		pagerItems.clear();

		// From Lollipop on, a separate helper runs the recent-app query.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			recentApps = AppUtils.getRecentAppsLollipop(context);
		} else {
			recentApps = AppUtils.getRecentApps(context);
		}

		if (recentApps.size() > 0) {
			ResolveInfo info = (ResolveInfo) recentApps.get(0);
			packageName = info.activityInfo.packageName;
		}

		pagerItems = new ArrayList();
		// The handler is passed on to the layout and is null when the attribute-set constructor
		// was used.
		recentAppsAdapter = new RecentAppsLayout(context, recentApps, handler);
		pagerItems.add(recentAppsAdapter);
		pagerAdapter = new ViewListPagerAdapter(pagerItems);
		pager.setAdapter(pagerAdapter);
	}

	@Override
	public final void startLoading() {
		super.startLoading();
		loadTask = new RecentAppsLoadTask(this);
		loadTask.execute();
	}

	@Override
	public final void stopLoading() {
		super.stopLoading();
		// The task is cancelled after the base stop call, and the field is cleared so a repeated
		// call does nothing more here.
		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}
}
