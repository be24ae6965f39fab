/*
 * Collects, off the UI thread, the component names of the edit view's app items whose package the
 * launcher provider reports containing. On the UI thread it then dismisses the progress dialog and
 * hands that list to the launcher's onComponentsLoaded. When no provider is available, an empty
 * list is delivered, and the dialog is still dismissed.
 */
package com.welrovan.lollilauncher;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Iterator;

final class AppListLoadTask extends AsyncTask {
   final EditModePagedView pagedView;
   private final ProgressDialog progressDialog;

   AppListLoadTask(EditModePagedView view, ProgressDialog dialog) {
      this.pagedView = view;
      this.progressDialog = dialog;
   }

   @Override
   protected final Object doInBackground(Object... args) {
      // A null provider skips the scan, so an empty list is returned rather than failing.
      com.welrovan.lollilauncher.LauncherProvider provider = IconManager.getProvider();
      ArrayList components = new ArrayList();
      Iterator iterator;
      if(provider != null) {
      iterator = pagedView.appItems.iterator();
      while (iterator.hasNext()) {
          AppItem item = (AppItem)iterator.next();
          // Items with a null component name are skipped. No de-duplication is done, so two items
          // with the same component add it twice.
          if(item.componentName != null && provider.containsPackage(item.componentName.getPackageName())) {
              components.add(item.componentName);
          }
      }
      }

      return components;
   }

   @Override
   protected final void onPostExecute(Object args) {
      ArrayList components = (ArrayList)args;
      // The dialog is dismissed before the launcher callback, so it closes even if that callback
      // throws.
      this.progressDialog.dismiss();
      this.pagedView.launcher.onComponentsLoaded(components);
   }
}
