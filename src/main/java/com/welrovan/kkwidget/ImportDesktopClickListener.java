/*
 * Click handler for ImportDesktopWidget's import button. It records the clickImport event, then
 * calls LauncherSetting.importDesktop with true, using the context given at construction.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.view.View;

import com.welrovan.lollilauncher.LauncherSetting;

final class ImportDesktopClickListener implements View.OnClickListener {
	final ImportDesktopWidget widget;
	private final Context context;
	ImportDesktopClickListener(ImportDesktopWidget widget, Context context) {
		this.widget = widget;
		this.context = context;
	}
	public final void onClick(View view) {
		LauncherSetting.trackEvent("clickImport", context);
		LauncherSetting.importDesktop(context, true);
	}
}
