/*
 * Click handler for items of a PicksFirstView. The clicked view's tag must be a PickItem, whose
 * link is opened through PicksShowAllActivity.openPickLink; for any pageType other than 101, a
 * clickInsideItem event with the item's title is also tracked.
 */
package com.welrovan.kkwidget;

import android.view.View;

import com.welrovan.lollilauncher.LauncherSetting;

import java.util.HashMap;
import java.util.Map;

final class PicksItemClickListener2 implements View.OnClickListener {
	final PicksFirstView view;

	PicksItemClickListener2(PicksFirstView picksFirstView) {
		this.view = picksFirstView;
	}

	public final void onClick(View view) {
		PickItem pickItem = (PickItem) view.getTag();
		PicksShowAllActivity.openPickLink(this.view.context, pickItem);
		switch (this.view.pageType) {
		case 101:
			Map hashMap = new HashMap();
			hashMap.put("type", "appPicks:" + pickItem.title);
			this.view.getContext();
			break;
		default:
			LauncherSetting.trackItemEvent("clickInsideItem", pickItem.title, this.view.context);
			break;
		}
	}
}
