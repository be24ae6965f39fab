package com.welrovan.lollilauncher;

import android.view.View;

import com.welrovan.lollilauncher.util.AppUtils;

/**
 * Edit button of the hidden-apps screen: picks the hidden apps (request 33) or the private
 * folder's apps (request 69) afresh.
 */
final class HideAppsEditClickListener implements View.OnClickListener {
    final HideAppsShowActivity activity;

    HideAppsEditClickListener(HideAppsShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.requestCode == 1002) {
            ChoseAppsActivity.startForResult(activity, AppUtils.parseComponentNames(activity.appList),
                    activity.getString(R.string.editmode_private_folder_title), 69);
        } else {
            ChoseAppsActivity.start(activity, activity.appList, activity.getString(R.string.select_app_to_hide));
        }
    }
}
