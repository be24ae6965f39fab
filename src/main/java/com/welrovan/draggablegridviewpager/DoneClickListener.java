/*
 * Click handler for the done button: it writes queued record changes, flags the app order as
 * changed, sets sort style 3, reports RESULT_OK and finishes.
 */
package com.welrovan.draggablegridviewpager;

import android.app.Activity;
import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class DoneClickListener implements View.OnClickListener {

    final DraggableGridViewPagerTestActivity activity;

    DoneClickListener(DraggableGridViewPagerTestActivity p_activity) {
        activity = p_activity;
    }

    @Override
    public final void onClick(View p_view) {
        // Must run before finish, because onDestroy clears the pending lists and anything still
        // queued there is lost.
        activity.saveChanges();
        SettingsPrefs.markAppOrderChanged(activity);
        SettingsPrefs.setSortStyle(activity, 3);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

}
