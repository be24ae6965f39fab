/*
 * Allocates a fresh widget id from the launcher's widget host and stores it on the paged view as
 * the pending id. On API 16 and later it asks the widget manager to bind that id to the provider
 * entry's component, passing the bind options when present. A successful bind sets widgetBindState
 * to 1, which WidgetViewCreateTask requires before it creates the view. Otherwise the id stays
 * allocated and the state is unchanged.
 */
package com.welrovan.lollilauncher;

import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

final class AppWidgetBindTask implements Runnable {
   final EditModePagedView pagedView;
   private final Bundle bindOptions;
   private final ProviderEntry providerEntry;

   AppWidgetBindTask(EditModePagedView view, Bundle options, ProviderEntry entry) {
      this.pagedView = view;
      this.bindOptions = options;
      this.providerEntry = entry;
   }

   @Override
   public final void run() {
      // The id is stored on the paged view first, because WidgetViewCreateTask later reads
      // pendingWidgetId to create the view.
      this.pagedView.pendingWidgetId = this.pagedView.launcher.getAppWidgetHost().allocateAppWidgetId();
      // Both bindAppWidgetIdIfAllowed overloads exist only from API 16, so older systems never
      // bind here and widgetBindState stays as it was.
      if(Build.VERSION.SDK_INT >= 16) {
         // Null options select the two-argument overload; otherwise the options are passed with
         // the bind request.
         if(this.bindOptions == null) {
            if(AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.pendingWidgetId, this.providerEntry.componentName)) {
               this.pagedView.widgetBindState = 1;
            }
         } else if(AppWidgetManager.getInstance(this.pagedView.launcher).bindAppWidgetIdIfAllowed(this.pagedView.pendingWidgetId, this.providerEntry.componentName, this.bindOptions)) {
            this.pagedView.widgetBindState = 1;
         }
      }

   }
}
