/*
 * Handles a tap on the user guide widget by reporting a clickGuide event and then broadcasting the
 * ACTION_SHOW_TEACHING_VIEW action. What happens next is left to any receiver registered for that
 * action.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.welrovan.lollilauncher.LauncherSetting;

final class UserGuideClickListener implements View.OnClickListener {
        final UserGuideWidget widget;

        private final Context context;

        UserGuideClickListener(UserGuideWidget widget, Context context) {
                this.widget = widget;
                
                this.context = context;
        }

        @Override
        public final void onClick(View view) {
                LauncherSetting.reportEvent("clickGuide", this.context);
                
                Intent intent = new Intent("com.welrovan.lollilauncher.ACTION_SHOW_TEACHING_VIEW");
                this.context.sendBroadcast(intent);
        }
}
