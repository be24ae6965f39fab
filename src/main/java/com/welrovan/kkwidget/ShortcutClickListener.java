/*
 * Forwards a tap on an AppCustomWidget to Launcher.handleCustomWidgetClick. It passes the widget's
 * component and its grid placement, read from the LauncherItemInfo stored as the view's tag. A
 * widget with no component ignores the tap.
 */
package com.welrovan.kkwidget;

import android.content.Context;
import android.view.View;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherItemInfo;

final class ShortcutClickListener implements View.OnClickListener {
        final AppCustomWidget widget;

        private final Context context;

        ShortcutClickListener(AppCustomWidget widget, Context context) {
                this.widget = widget;
                
                this.context = context;
        }

        @Override
        public final void onClick(View v) {
                LauncherItemInfo info = (LauncherItemInfo) widget.getTag();
                
                if (widget.widgetComponent != null) {
                                // Position and span go as {x, y} pairs, so a 2×1 widget at cell
                                // (1, 3) sends {1, 3} and {2, 1}, plus its screen index.
                                Launcher.handleCustomWidgetClick(this.context,
                                        widget.widgetComponent,
                                        new int[] { info.cellX, info.cellY },
                                        new int[] { info.spanX, info.spanY },
                                        info.screen);
                }
        }
}
