/*
 * Builds the theme list in the background and binds it to the grid afterwards. The two built-in
 * themes come first. If the theme package is installed, the entries with a layout from its paired
 * layout and key arrays follow; if it is not, a single more entry follows. onPostExecute then
 * inflates each entry's view on the UI thread with the inflater matching its source, and it
 * replaces the activity's adapter.
 */
package com.welrovan.kkwidget.clock;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.List;

final class LoadThemesTask extends AsyncTask {
    final ClockSettingActivity activity;
    LoadThemesTask(ClockSettingActivity activity) { this.activity = activity; }

    @Override
    protected final Object doInBackground(Object... params) {
        // Each entry is marked selected when its key equals the activity's current theme.
        activity.addTheme(
                R.layout.kk_clock_widget_theme_default_first,
                "kk_clock_theme_key_default_first",
                TextUtils.equals(activity.currentTheme, "kk_clock_theme_key_default_first"),
                false);
        activity.addTheme(
                R.layout.kk_clock_widget_theme_default_second,
                "kk_clock_theme_key_default_second",
                TextUtils.equals(activity.currentTheme, "kk_clock_theme_key_default_second"),
                false);
        if (AppUtils.isAppInstalled(activity, "com.welrovan.kkwidget.kkclockwidgettheme")) {
            if (activity.themeContext != null) {
                Resources res = activity.themeContext.getResources();
                int arrayId = res.getIdentifier("widget_clock_style_list_id",
                        "array", "com.welrovan.kkwidget.kkclockwidgettheme");
                int keyId = res.getIdentifier("widget_clock_style_list_key",
                        "array",  "com.welrovan.kkwidget.kkclockwidgettheme");
                // getIdentifier returns 0 for a missing name, so both arrays must resolve before
                // any package theme is added.
                if (arrayId != 0 && keyId != 0) {
                    final TypedArray layouts = res.obtainTypedArray(arrayId);
                    final String[] keys = res.getStringArray(keyId);
                    // Layouts and keys are paired by index, so lists of different lengths are
                    // skipped entirely; e.g. three layouts with two keys add nothing.
                    if (layouts.length() == keys.length) {
                        for (int i = 0; i < layouts.length(); i++) {
                            int layout = layouts.getResourceId(i, 0);
                            // A slot that holds no resource reference yields 0 and is skipped.
                            if (layout != 0) {
                                activity.addTheme(
                                        layout,
                                        keys[i],
                                        TextUtils.equals(activity.currentTheme, keys[i]),
                                        true);
                            }
                        }
                        layouts.recycle();
                    }
                }
            }
        } else {
            // Without the theme package, the grid ends with a more entry, which ItemClickRunnable
            // treats as launching that package.
            activity.addTheme(
                    R.layout.kk_clock_widget_theme_default_more,
                    "kk_clock_theme_key_default_more",
                    false,
                    false);
        }
        return activity.themes;
    }

    @Override
    protected final void onPostExecute(Object o) {
        List ts = (List) o;
        // This runs on the UI thread, so the views are inflated here rather than in
        // doInBackground.
        activity.progressBar.setVisibility(View.GONE);
        for (Object obj : activity.themes) {
            ClockThemeItem item = (ClockThemeItem) obj;
            if (item.fromThemePackage) {
                item.view = activity.themeInflater.inflate(item.layoutId, null);
            } else {
                item.view = activity.inflater.inflate(item.layoutId, null);
            }
        }
        if (activity.adapter != null) {
            activity.adapter.release();
        }
        // The adapter shares the activity's themes list instead of copying it, so selection
        // changes made by ItemClickRunnable show after notifyDataSetChanged.
        activity.adapter = new ThemeAdapter(activity.inflater, activity.themes, activity.themeInflater);
        activity.gridView.setAdapter(activity.adapter);
        super.onPostExecute(ts);
    }
}
