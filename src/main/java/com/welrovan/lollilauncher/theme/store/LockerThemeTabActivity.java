/*
 * Hosts the locker theme screen as a two-page ViewPager, with the online view on page 0 and the
 * installed view on page 1. A ThemeTab indicator is kept in step with the pager. Activity
 * lifecycle calls are forwarded to both views: create, start, stop and destroy. A receiver for
 * package added and removed broadcasts is registered, and pendingRefresh makes the next onStart
 * refresh both views. The screen opens on the installed tab and requests the theme config at
 * creation.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.LockerThemeConfigService;

import java.util.ArrayList;

public class LockerThemeTabActivity extends Activity implements OnPageChangeListener
{
	private ThemeTab indicator;
	private ViewPager pager;
	private int currentPage;
	public static String themeAction = "com.welrovan.locker.theme.action";
	private ArrayList views = new ArrayList();
	private BroadcastReceiver packageReceiver;
	private boolean pendingRefresh;
	private ProgressDialog progressDialog;
	TabView onlineView;
	TabView installedView;

	/**
	 * Any returned result reloads the installed list, whatever the request or result code.
	 */
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
		installedView.refresh();
	}

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.theme_tab_activity);
		progressDialog = new ProgressDialog(this);
		Intent localIntent = getIntent();
		String selectedPackage = null;
		// EXTRA_CURRENT_THEME may be missing, in which case null is passed as the current theme.
		if (localIntent != null) {
			selectedPackage = getIntent().getStringExtra("EXTRA_CURRENT_THEME");
		}
		onlineView = new LockerOnlineView(this, progressDialog);
		onlineView.onViewCreate(paramBundle);
		installedView = new LockerInstalledView(this);
		// Called before the view's create and start calls, so the current flag is known when its
		// themes first load.
		installedView.setCurrentTheme(selectedPackage);
		installedView.onViewCreate(paramBundle);
		indicator = ((ThemeTab) findViewById(R.id.indicator_layout));
		pager = ((ViewPager) findViewById(R.id.viewpage));
		// Views must be added in the same order as the tab indexes, 0 then 1, so pager pages and
		// tabs match.
		views.add(onlineView);
		String onlineTab = getString(R.string.theme_online_tab_name);
		indicator.addTab(0, onlineTab, new LockerFirstTabClickListener(this));
		views.add(installedView);
		String installTab = getString(R.string.theme_installed_tab_name);
		indicator.addTab(1, installTab, new LockerSecondTabClickListener(this));
		// Set before setCurrentItem so that the onPageSelected callback finds no change in
		// selectPage.
		currentPage = 1;
		pager.setAdapter(new ViewListPagerAdapter(this, views));
		pager.setCurrentItem(currentPage);
		indicator.selectTab(currentPage);
		pager.setOnPageChangeListener(this);
		packageReceiver = new LockerPackageReceiver(this);
		IntentFilter localIntentFilter = new IntentFilter();
		localIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
		localIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
		// Package broadcasts carry package: data URIs, so the filter needs this scheme to match
		// them.
		localIntentFilter.addDataScheme("package");
		registerReceiver(packageReceiver, localIntentFilter);
		LockerThemeConfigService.requestThemeConfig(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (installedView != null) {
			installedView.onViewDestroy();
		}
		if (onlineView != null) {
			onlineView.onViewDestroy();
		}
		unregisterReceiver(packageReceiver);
		// Ends the whole app process after the views are destroyed and the receiver is removed.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	public void onPageScrollStateChanged(int paramInt) {

	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {

	}

	@Override
	public void onPageSelected(int position) {
		selectPage(position);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (installedView != null) {
			installedView.onViewStart();
		}
		if (onlineView != null) {
			onlineView.onViewStart();
		}
		// Runs after both views have started, so their grids and adapters exist when refresh is
		// called.
		if (pendingRefresh) {
			onlineView.refresh();
			installedView.refresh();
			pendingRefresh = false;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (installedView != null) {
			installedView.onViewStop();
		}
		if (onlineView != null) {
			onlineView.onViewStop();
		}
	}

	protected final void selectPage(int pageIndex)
	{
		// Returning on the same page also ends the loop when setCurrentItem triggers
		// onPageSelected again.
		if (currentPage == pageIndex) {
			return;
		}
		if (pager != null) {
			// Updated before setCurrentItem, so the re-entrant onPageSelected call returns at the
			// check above.
			currentPage = pageIndex;
			pager.setCurrentItem(currentPage);
			indicator.selectTab(currentPage);
			
			// Shows the applying-theme dialog on each page change unless the online view's static
			// flag is set.
			if(!LockerOnlineView.isThemeApplying) {
				progressDialog.setMessage(LockerThemeTabActivity.this.getResources().getString(R.string.applying_theme));
				progressDialog.show(); 
			}
		}
	}

}
