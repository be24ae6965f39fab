/*
 * Holds one entry of the theme picker list: display icon, label and the package name that
 * identifies the theme. The icon can be set to null by clearIcon once its bitmap is no longer
 * usable. containsTheme compares entries by package name alone.
 */
package com.welrovan.lollilauncher.theme;

import android.graphics.drawable.Drawable;

public final class ThemeItem {

	public ThemeItem(final IconThemePicker picker, final Drawable image, final String label,
			final String packageName) {
		this.picker = picker;
		this.image = image;
		this.label = label;
		this.packageName = packageName;
	}

	public Drawable getIcon() {
		return image;
	}

	public void clearIcon() {
		image = null;
	}

	public String getLabel() {
		return label;
	}

	public String getPackageName() {
		return packageName;
	}

	private Drawable image;
	private String label;
	String packageName;
	final IconThemePicker picker;


}
