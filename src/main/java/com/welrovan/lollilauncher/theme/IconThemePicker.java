/*
 * Builds and shows the icon theme chooser dialog. showThemePicker fills a list of ThemeItem
 * objects according to source, shows it through ThemeAdapter in a dialog, and routes taps to
 * ThemeItemClickListener, which calls the caller's ThemeSelectionCallback. With source 0 the list
 * holds only the theme store entry; after enableScanMode it holds the installed theme packages
 * found through five intent queries, in query order. The inflater field is set in showThemePicker
 * and read by ThemeAdapter, so the adapter relies on that call coming first.
 */
package com.welrovan.lollilauncher.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.ListView;

import com.welrovan.lollilauncher.LauncherApplication;
import com.welrovan.lollilauncher.R;

import java.util.ArrayList;
import java.util.List;

public final class IconThemePicker {
	private Context context;
	/**
	 * Built from the application context inside showThemePicker and used by ThemeAdapter to
	 * inflate rows.
	 */
	LayoutInflater inflater;

	// 0 shows only the theme store entry, 1 scans installed theme packages.
	private int source = 0;
	private final int maxCount = Integer.MAX_VALUE;
	public static int defaultFlags = 196609;

	public void enableScanMode() {
		this.source = 1;
	}

	/**
	 * Matches by package name only; TextUtils.equals treats two null names as equal.
	 */
	private static boolean containsTheme(final ArrayList<ThemeItem> inData,
			final ThemeItem theme) {
		for (final ThemeItem data : inData) {
			if (TextUtils.equals(data.getPackageName(), theme.getPackageName())) {
				return true;
			}
		}

		return false;
	}

	protected void showPremiumDialog(Context context) {
		final AlertDialog.Builder mBuilder = new AlertDialog.Builder(context,
				R.style.HoloLightAlertDialog);
		mBuilder.setTitle(R.string.kk_launcher_prime);
		mBuilder.setMessage(context.getString(R.string.premium_dialog_msg));
		mBuilder.setPositiveButton(R.string.premium_dialog_playstore,
				new PremiumDialogListener(this, context));
		mBuilder.setNegativeButton(R.string.cancel, null);
		mBuilder.show();
	}

	public void showThemePicker(final Context context,
			final ThemeSelectionCallback callback) {
		// setup all members to a valid state
		this.context = LauncherApplication.getAppContext();
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final PackageManager pm = this.context.getPackageManager();

		final ArrayList<ThemeItem> themes = new ArrayList<ThemeItem>(5);

		final Resources res = this.context.getResources();
		if (source == 0) {
			// Theme store entry
			themes.add(new ThemeItem(this, res
					.getDrawable(R.drawable.ic_more_theme), this.context
					.getString(R.string.theme_store), "more"));
		} else if (source == 1) {
			Intent intent = new Intent("com.gau.go.launcherex.theme");
			List<ResolveInfo> riList = pm.queryIntentActivities(intent, 0);

			// This first query is added without the duplicate check, so two activities of one
			// package here give two entries.
			for (int i = 0, size = riList.size(); i < size; i++) {
				ResolveInfo ri = riList.get(i);
				ThemeItem ti = new ThemeItem(this, ri.loadIcon(pm), ri.loadLabel(
						pm).toString(), ri.activityInfo.packageName);
				themes.add(ti);
			}

			// ADW theme
			intent = new Intent("org.adw.launcher.THEMES");
			riList = pm.queryIntentActivities(intent, 0);
			for (int i = 0; i < riList.size(); i++) {
				final ResolveInfo ri = riList.get(i);
				final ThemeItem ti = new ThemeItem(this, ri.loadIcon(pm), ri.loadLabel(
						pm).toString(), ri.activityInfo.packageName);
				// Later queries skip any package already listed, so a theme answering several
				// launcher formats appears once, under the first query that found it.
				if (!containsTheme(themes, ti)) {
					themes.add(ti);
				}
			}

			// Lollilauncher themes
			intent = new Intent(
					"com.welrovan.lollilauncher.themes");
			riList = pm.queryIntentActivities(intent, 0);
			for (int i = 0; i < riList.size(); i++) {
				final ResolveInfo ri = riList.get(i);
				final ThemeItem ti = new ThemeItem(this, ri.loadIcon(pm), ri.loadLabel(
						pm).toString(), ri.activityInfo.packageName);
				if (!containsTheme(themes, ti)) {
					themes.add(ti);
				}
			}

			// fede theme
			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory("com.fede.launcher.THEME_ICONPACK");
			riList = pm.queryIntentActivities(intent, 0);
			for (int i = 0; i < riList.size(); i++) {
				final ResolveInfo ri = riList.get(i);
				final ThemeItem ti = new ThemeItem(this, ri.loadIcon(pm), ri.loadLabel(
						pm).toString(), ri.activityInfo.packageName);
				if (!containsTheme(themes, ti)) {
					themes.add(ti);
				}
			}

			// Anddoes theme
			intent = new Intent("android.intent.action.MAIN");
			intent.addCategory("com.anddoes.launcher.THEME");
			riList = pm.queryIntentActivities(intent, 0);
			for (int i = 0; i < riList.size(); i++) {
				final ResolveInfo ri = riList.get(i);
				final ThemeItem ti = new ThemeItem(this, ri.loadIcon(pm), ri.loadLabel(
						pm).toString(), ri.activityInfo.packageName);
				if (!containsTheme(themes, ti)) {
					themes.add(ti);
				}
			}
		}

		// The adapter and the click listener get the same themes list, so a list position picks
		// the same ThemeItem in both.
		final ThemeAdapter adapter = new ThemeAdapter(this, this.context, themes);
		final AlertDialog.Builder builder = new AlertDialog.Builder(context,
				R.style.HoloLightAlertDialog);
		builder.setTitle(R.string.pref_icon_theme_title);
		builder.setAdapter(adapter, null);

		final AlertDialog dialog = builder.create();
		final ListView lv = dialog.getListView();
		if (lv != null) {
			// The item listener is set on the ListView itself because setAdapter got a null
			// listener; closing the dialog is left to ThemeItemClickListener.
			lv.setOnItemClickListener(new ThemeItemClickListener(this, context, dialog,
					callback, themes));
		}

		dialog.show();
	}
}
