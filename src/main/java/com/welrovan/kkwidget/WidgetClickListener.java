/*
 * Tap handler for ClearLoadingWidget. Unless a clean is already running, it posts the icon bounce
 * to the activity window's handler after Launcher.clickDelay and starts a memory scan.
 */
package com.welrovan.kkwidget;

import android.app.Activity;
import android.view.View;

import com.welrovan.lollilauncher.Launcher;

final class WidgetClickListener implements View.OnClickListener {
	final ClearLoadingWidget widget;
	WidgetClickListener(ClearLoadingWidget widget) {
		this.widget = widget;
	}
	public final void onClick(View view) {
		if (!ClearLoadingWidget.isCleaning) {
			IconDownRunnable downRunnable = new IconDownRunnable(widget);
			try {
				((Activity) widget.context).getWindow().getDecorView().getHandler().removeCallbacks(downRunnable);
				((Activity) widget.context).getWindow().getDecorView().getHandler().postDelayed(downRunnable, Launcher.clickDelay);
			} catch (Exception e) {
			}
			// A failure while reaching the window handler only skips the bounce; the scan still
			// starts here.
			widget.startMemoryScan();
			com.umeng.a.b_2.a(widget.context, "Cleaner_clickDesktop");
		}
	}
}
