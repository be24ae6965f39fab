/*
 * A launcher widget made of one button; ImportDesktopClickListener starts the desktop import when
 * it is clicked.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.view.LayoutInflater;

import com.welrovan.lollilauncher.LauncherWidgetView;
import com.welrovan.lollilauncher.R;

public final class ImportDesktopWidget extends LauncherWidgetView {
	public ImportDesktopWidget(Context context) {
		super(context);
		((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.importdesktop_widget, this);
		findViewById(R.id.import_desktop).setOnClickListener(new ImportDesktopClickListener(this, context));
	}
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}
}
