/*
 * Handles taps on the settings screen's OK button, preview and other buttons. OK saves the
 * settings. For a new widget it then sets RESULT_OK so the style picker broadcasts the create
 * action. For an existing widget it instead broadcasts a change that WidgetChangeReceiver turns
 * into a refresh.
 */
package com.welrovan.kkwidget.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welrovan.lollilauncher.R;

final class SettingButtonListener implements View.OnClickListener {

    final FreeStyleSettingActivity activity;

    SettingButtonListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every id except the preview, including cancel, falls through to finish.
        switch (v.getId()) {
            case R.id.ok:
                activity.saveSettings();
                if (activity.isNewWidget) {
                    activity.setResult(Activity.RESULT_OK);
                } else {
                    Intent intent = new Intent("com.welrovan.kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                    intent.putExtra("intent_widget_id", activity.widgetId);
                    activity.sendBroadcast(intent);
                }
                break;
            case R.id.shape:
                // The preview's slots open the launcher's app chooser; its result becomes the draft.
                com.welrovan.lollilauncher.ChoseAppsActivity.start(activity, activity.selectedApps,
                        activity.getString(R.string.free_style_choose_apps), 1);
                // Returning here keeps the settings screen open beneath the chooser, so its result
                // can arrive.
                return;
            default:
                break;

        }
        activity.finish();
    }
}
