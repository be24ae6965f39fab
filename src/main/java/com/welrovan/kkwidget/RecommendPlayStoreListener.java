/*
 * Store button of the recommendation popup: it hides the popup and removes it from the drag layer,
 * then calls AppUtils.openMarket for com.welrovan.cleaner.
 */
package com.welrovan.kkwidget;

import android.view.View;

import com.welrovan.lollilauncher.util.AppUtils;

final class RecommendPlayStoreListener implements View.OnClickListener {
	final ClearLoadingWidget widget;
	private final View popupView;
	RecommendPlayStoreListener(ClearLoadingWidget widget, View popupView) {
		this.widget = widget;
		this.popupView = popupView;
	}

	public final void onClick(View view) {
		this.popupView.setVisibility(View.GONE);
		widget.dragLayer.removeView(this.popupView);
		com.umeng.a.b_2.a(widget.context, "boost_popup_click_playstore");
		AppUtils.openMarket(widget.getContext(), "com.welrovan.cleaner");
	}
}
