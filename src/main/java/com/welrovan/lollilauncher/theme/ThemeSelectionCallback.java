/*
 * Receives the theme picked in the IconThemePicker dialog; the shown caller always passes a
 * ThemeItem, which implementers must cast.
 */
package com.welrovan.lollilauncher.theme;

public interface ThemeSelectionCallback {
	public void onThemeSelected(Object theme);
}
