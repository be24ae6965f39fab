/*
 * Handles taps in the theme picker list. The else branch closes the picker dialog and passes the
 * ThemeItem at the tapped position to the caller's ThemeSelectionCallback; the other branch shows
 * the premium dialog and keeps the picker open.
 */
package com.welrovan.lollilauncher.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.lollilauncher.util.AppUtils;

import java.util.ArrayList;

final class ThemeItemClickListener implements AdapterView.OnItemClickListener {

	ThemeItemClickListener(final IconThemePicker picker, final Context context, final AlertDialog dialog,
			final ThemeSelectionCallback callback, final ArrayList<ThemeItem> themes) {
		this.picker = picker;
		this.context = context;
		this.dialog = dialog;
		this.callback = callback;
		this.themes = themes;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		if (position > (Integer.MAX_VALUE - 1)
				&& !AppUtils.isKeyPackageInstalled(context,
						"com.welrovan.lollilauncher.prokey",
						"com.welrovan.lollilauncher.PREMIUN_KEY")) {
			picker.showPremiumDialog(context);
		} else {
			// The dialog is dismissed before the callback runs, so the callback does not have to
			// close it.
			dialog.dismiss();

			final ThemeSelectionCallback themeselectioncallback = callback;
			final int flags = IconThemePicker.defaultFlags;
			// position indexes the same list the adapter shows, so it selects the row that was
			// tapped.
			themeselectioncallback.onThemeSelected(themes.get(position));
		}
	}

	private final Context context;
	private final AlertDialog dialog;
	private final ThemeSelectionCallback callback;
	private final ArrayList<ThemeItem> themes;

	final IconThemePicker picker;


}
