/*
 * Closes the sidebar menu and opens the sidebar settings screen by its intent action.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.HashMap;

final class SidebarSettingClickListener implements View.OnClickListener {
    final SidebarSettingsContainerView container;
    private final Context context;

    SidebarSettingClickListener(SidebarSettingsContainerView container, Context context) {
        this.container = container;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // Closing runs before the launch, so the menu closes even when the launch fails.
        SidebarSettingsContainerView.closeMenu(this.container);

        try {
            Intent intent = new Intent("com.welrovan.lollilauncher.setting.pref.SidebarInlauncherAndEverywherePrefActivity");
            // NEW_TASK lets the start succeed from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
        } catch (Exception e) {
            ;
        }

        // Event parameters are built but not reported anywhere.
        HashMap params = new HashMap();
        params.put("type", "Sidebar_setting");
        Context containerContext = this.container.context;
    }
}
