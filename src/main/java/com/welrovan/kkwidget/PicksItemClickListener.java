/*
 * Opens the market link of the pick item stored as the clicked view's tag, and logs the click
 * according to the activity's switchMode.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.view.View;

import com.welrovan.lollilauncher.LauncherSetting;

import java.util.HashMap;
import java.util.Map;

final class PicksItemClickListener implements View.OnClickListener {

    final PicksAdapter adapter;

    PicksItemClickListener(PicksAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // The tag must be a PickItem, since openPickLink reads its marketUrl.
        PickItem item = (PickItem) v.getTag();
        PicksShowAllActivity.openPickLink(this.adapter.owner, item);
        {
            Context context = null;
            // switchMode comes from the extra_switch_create intent extra. Only modes other than
            // 101 log through LauncherSetting.
            switch (adapter.owner.switchMode) {
            case 101: {
                Map<String, String> values = new HashMap<String, String>();
                values.put("type", "appPicks:" + item.title);
                context = this.adapter.owner.getApplicationContext();
                break;
            }
            default:
            	LauncherSetting.logClickEvent("clickInsideItem",item.title,this.adapter.owner.getApplicationContext());
            }
        }
    }

}
