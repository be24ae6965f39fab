/*
 * Closes the sidebar menu, then opens the sidebar theme screen through Launcher using the
 * container's context.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.view.View;

import com.welrovan.lollilauncher.Launcher;

import java.util.HashMap;

final class SidebarThemeClickListener implements View.OnClickListener {
    final SidebarSettingsContainerView container;

    SidebarThemeClickListener(SidebarSettingsContainerView container) {
        this.container = container;
    }

    @Override
    public final void onClick(View view) {
        // Closing first means the menu is already closed even if opening the theme screen throws.
        SidebarSettingsContainerView.closeMenu(this.container);
        Launcher.openSidebarTheme((Context)this.container.context);
        // Event parameters are built but not reported anywhere.
        HashMap params = new HashMap();
        params.put("type", "Sidebar_theme");
        Context context = this.container.context;
    }
}
