/*
 * Checks on a worker thread whether the stored favorite-apps string changed and, if so, reloads
 * the app list. Back on the UI thread, it pushes the new list into the container's child view.
 */
package com.welrovan.slidingmenu;

import android.os.AsyncTask;

import com.welrovan.lollilauncher.util.AppUtils;

final class FavoriteAppsLoadTask extends AsyncTask {
    final FavoriteAppContainerView view;

    FavoriteAppsLoadTask(FavoriteAppContainerView view) {
        super();
        this.view = view;
    }

    @Override
    protected final Object doInBackground(Object... params) {
        this.view.updateAppsString();
        Boolean changed;
        // Reload the app list only when the stored favorites changed.
        if(!this.view.appsString.equals(this.view.loadedAppsString)) {
            // Runs on the worker thread and writes the container's apps field, which onPostExecute
            // then reads on the UI thread.
            this.view.apps = AppUtils.loadAppsFromString(this.view.context, this.view.appsString);
            changed = Boolean.valueOf(true);
        } else {
            changed = Boolean.valueOf(false);
        }

        return changed;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean changed = (Boolean)result;
        super.onPostExecute(changed);
        // loadedAppsString is recorded only after the child view takes the list, so with no child
        // view the next run reloads again.
        if(changed.booleanValue() && this.view.apps != null && this.view.childView != null) {
            // More than four apps need the second row, matching the child view's own rule.
            FavoriteAppContainerView.setSecondRowVisible(this.view, this.view.apps.size() > 4);
            this.view.childView.setApps(this.view.apps, this.view.appsString);
            this.view.loadedAppsString = this.view.appsString;
        }

    }
}
