/*
 * Stores one app's label, icon, category, package and activity names, with enabled and pinned
 * flags, and orders items enabled-first, then by title.
 */
package com.welrovan.kidzone;

import android.graphics.drawable.Drawable;

/*************************************************
 * kids lock app item
 * 用于保存app的信息，并且提供排序比较的功能
 * 
 *************************************************/
public final class AppItem implements Comparable<Object> {

	public String title; // 应用名
	public Drawable icon;
	public String category;
	public String packageName; // 包名
	public String activityName; // activity名
	public boolean enabled;
	public boolean pinned;

	public AppItem(String t, String p, String a, String c,
			Drawable d) {
		this.title = t;
		this.packageName = p;
		this.activityName = a;
		this.category = c;
		this.icon = d;
		this.enabled = true;
		this.pinned = false;
	}

	@Override
	public int compareTo(Object arg0) {
		// Comparing with anything that is not an AppItem throws ClassCastException here. For {B
		// enabled, A disabled}, B sorts first despite its title.
		AppItem another = (AppItem) arg0;

		if (enabled && !another.enabled) {
			return -1;
		}

		if (!enabled && another.enabled) {
			return 1;
		}
		return this.title.compareTo(another.title);
	}

}
