/*
 * Creates the widget's host view once binding has succeeded. When widgetBindState is 1, it builds
 * the view for the pending widget id, stores it on the provider entry, sets the state to 2 and
 * adds the view to the drag layer at the top-left, sized for the entry's span. In any other state,
 * the run does nothing.
 */
package com.welrovan.lollilauncher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

final class WidgetViewCreateTask implements Runnable {
   final EditModePagedView pagedView;
   private final AppWidgetProviderInfo providerInfo;
   private final ProviderEntry providerEntry;

   WidgetViewCreateTask(EditModePagedView view, AppWidgetProviderInfo info, ProviderEntry entry) {
      this.pagedView = view;
      this.providerInfo = info;
      this.providerEntry = entry;
   }

   @Override
   public final void run() {
      // State 1 is set only by a successful bind in AppWidgetBindTask, so an unbound id never gets
      // a view here.
      if(this.pagedView.widgetBindState == 1) {
         AppWidgetHostView hostView = this.pagedView.launcher.getAppWidgetHost().createView(this.pagedView.getContext(), this.pagedView.pendingWidgetId, this.providerInfo);
         this.providerEntry.hostView = hostView;
         // Moving to state 2 makes a repeated run skip the block, so a second view is never
         // created for the same id.
         this.pagedView.widgetBindState = 2;
         // Invisible: the view is laid out on the drag layer at its span size without
         // being shown.
         hostView.setVisibility(View.INVISIBLE);
         Launcher launcher = this.pagedView.launcher;
         // Pixel size for the entry's span from the launcher's layout config; element 0 is the
         // width and element 1 the height.
         int[] size = Launcher.getLayoutConfig().getSizeForSpan(this.providerEntry.spanX, this.providerEntry.spanY, false);
         DragLayer.LayoutParams params = new DragLayer.LayoutParams(size[0], size[1]);
         params.y = 0;
         params.x = 0;
         params.customPosition = true;
         hostView.setLayoutParams(params);
         this.pagedView.launcher.getDragLayer().addView(hostView);
      }

   }
}
