/*
 * Loads the online locker theme list on a background thread and merges it into a LockerOnlineView.
 * loadThemes reads the theme config, builds one ThemeInfo per JSON entry and keeps the packages
 * returned by filterUninstalled. onPostExecute then appends them to the view's items on the UI
 * thread and rebuilds or refreshes the adapter according to the result code. Both stages share
 * loadedThemes and clearItems, which AsyncTask hands from the background thread to the UI thread.
 */
package com.welrovan.lollilauncher.theme.store;

import android.os.AsyncTask;

import com.welrovan.lollilauncher.theme.store.config.LockerThemeConfigService;
import com.welrovan.lollilauncher.theme.store.model.ThemeInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class LockerThemeLoadTask extends AsyncTask {
    final LockerOnlineView view;
    private final List<ThemeInfo> loadedThemes = new ArrayList<ThemeInfo>();
    private boolean clearItems;
    private LockerThemeLoadTask(LockerOnlineView view) {
        this.view = view;
    }

    LockerThemeLoadTask(LockerOnlineView view, byte unused) {
        this(view);
    }

    /**
     * The first argument is returned unchanged as the result code and must be present. In
     * onPostExecute, 1 binds a new adapter and other non-zero codes refresh the bound one.
     */
    private Integer loadThemes(Integer...resultCodes) {
        // When view.loadTask is cancelled, nothing is read and the code is returned with no themes
        // loaded.
        if (view.loadTask.isCancelled()) {
            return resultCodes[0];
        }
        String config;
        try {
            config = LockerThemeConfigService.readCachedConfig();
        } catch (Exception exception) {
            config = view.readConfigFile();
        }
        // A null config returns 0, so onPostExecute leaves the adapter untouched.
        if (config == null) {
            return Integer.valueOf(0);
        }

        List<String> packageNames = new ArrayList<String>();
        Map<String, ThemeInfo> map = new HashMap<String, ThemeInfo>();
        try {
            JSONArray jsonArray = new JSONObject(config).getJSONArray("themes");

            for(int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                ThemeInfo info = new ThemeInfo();
                info.packageName = jsonObject.optString("package_name");
                info.title = jsonObject.optString("theme_name_en");
                info.isCurrent = LockerOnlineView.isCurrentTheme(info.packageName);
                info.localPath = LockerThemeConfigService.getIconPath(info.packageName);
                info.previewUrl = jsonObject.optString("theme_preview");
                info.badge = jsonObject.optInt("new_hot_tag");
                packageNames.add(info.packageName);
                // A repeated package name overwrites the earlier map entry, so every copy of that
                // name resolves to the last entry.
                map.put(info.packageName, info);
            }
            List<String> filterPackages = LockerOnlineView.filterUninstalled(view.context, packageNames);
            if (filterPackages.size() > 0) {
                for (String key : filterPackages) {
                    loadedThemes.add(map.get(key));
                }
            } else {
                // When no packages survive the filter, clearItems is set, so onPostExecute empties
                // the view's items instead of appending.
                clearItems = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultCodes[0];
    }

    @Override
    protected final Object doInBackground(Object[] args) {
        return loadThemes((Integer[]) args);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Integer result = (Integer) obj;
        super.onPostExecute(result);
        if (clearItems) {
            view.items.clear();
        }
        for (ThemeInfo theme : loadedThemes) {
            // Positions continue from view.page: with page 10 and three themes they become 10, 11
            // and 12, and page ends at 13.
            theme.position = view.page++;
            view.items.add(theme);
        }
        LockerOnlineView.isThemeApplying = true;
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
        if (result.intValue() != 0) {
            if (result.intValue() == 1) {
                LockerOnlineView.resetAdapter(view);
            } else {
                LockerOnlineView.notifyAdapterChanged(view);
            }

        }
    }
}
