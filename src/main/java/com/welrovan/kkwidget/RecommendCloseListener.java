/*
 * Close button of the recommendation popup: it hides the popup and removes it from the widget's
 * drag layer, where showRecommendPopup added it.
 */
package com.welrovan.kkwidget;

import android.view.View;

final class RecommendCloseListener implements View.OnClickListener {
	final ClearLoadingWidget widget;
	private final View popupView;
	RecommendCloseListener(ClearLoadingWidget widget, View popupView) {
		this.widget = widget;
		this.popupView = popupView;
	}

	public final void onClick(View view) {
		this.popupView.setVisibility(View.GONE);
		widget.dragLayer.removeView(this.popupView);
	}
}
