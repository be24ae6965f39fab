/*
 * Loads one drawer group off the UI thread and hands it to the activity's adapter on the UI
 * thread. doInBackground reads the group's stored components, sorts every known app by name, and
 * sets the activity's groupDb, selectedApps and groupApps. onPostExecute reads selectedApps back,
 * so it relies on doInBackground having run first.
 */
package com.welrovan.lollilauncher;

import android.content.ComponentName;
import android.os.AsyncTask;

import com.welrovan.lollilauncher.database.DrawerGroupDb;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Reads a drawer group's apps from the groups store: they become the selection and the group's
 * apps; all apps, by name, fill the list to pick from.
 */
final class LoadGroupsTask extends AsyncTask<Integer, Void, ArrayList<AppItem>> {
    final AppsDrawerGroupSelectAppsActivity activity;

    LoadGroupsTask(AppsDrawerGroupSelectAppsActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final ArrayList<AppItem> doInBackground(Integer... params) {
        activity.groupDb = DrawerGroupDb.getInstance(activity);
        ArrayList<ComponentName> selected = new ArrayList<ComponentName>();
        for (String component : activity.groupDb.getGroupApps(activity.groupId)) {
            selected.add(ComponentName.unflattenFromString(component));
        }
        ArrayList<AppItem> all = new ArrayList<AppItem>(activity.model.allAppsList.data);
        Collections.sort(all, LauncherModel.getAppNameComparator());
        ArrayList<AppItem> groupApps = new ArrayList<AppItem>();
        // groupApps keeps the name order and lists each app at most once, even if a component is
        // stored twice; stored components that match no app stay only in selected.
        for (AppItem app : all) {
            if (selected.contains(app.componentName)) {
                groupApps.add(app);
            }
        }
        activity.selectedApps = selected;
        activity.groupApps = groupApps;
        return all;
    }

    @Override
    protected final void onPostExecute(ArrayList<AppItem> all) {
        activity.adapter.apps = all;
        activity.adapter.selected = activity.selectedApps;
        activity.adapter.notifyDataSetChanged();
    }
}
