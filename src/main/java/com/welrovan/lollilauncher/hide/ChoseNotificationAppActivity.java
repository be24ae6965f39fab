/*
 * Lists every launchable activity sorted by display name. A tap stores that activity's package and
 * class, joined by ';', under the preference key from EXTRA_KEY, then finishes with RESULT_OK. The
 * apps list and the adapter's labels are filled in the same order, so a list position indexes
 * both.
 */
package com.welrovan.lollilauncher.hide;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Picks the app for a sidebar slot: the installed apps by name; the one tapped is saved as
 * "package;activity" under the slot's key.
 */
public class ChoseNotificationAppActivity extends ListActivity {

    static final String EXTRA_KEY = "extra_pref_key";

    private final List<ResolveInfo> apps = new ArrayList<ResolveInfo>();

    /** From an activity the choice comes back as its result too; from elsewhere it starts in a new task. */
    public static void start(Context context, String current, String key, int requestCode) {
        Intent intent = new Intent(context, ChoseNotificationAppActivity.class).putExtra(EXTRA_KEY, key);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        // MAIN plus LAUNCHER matches what a launcher shows, so an app with two launcher entries
        // appears twice.
        apps.addAll(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0));
        // Sorting comes before the labels are built, so label positions line up with apps.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo app : apps) {
            labels.add(app.loadLabel(pm));
        }
        setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ResolveInfo app = apps.get(position);
        // Stored as "package;class" of the tapped activity.
        SettingsPrefs.putString(this, getIntent().getStringExtra(EXTRA_KEY),
                app.activityInfo.packageName + ";" + app.activityInfo.name);
        // The caller sees RESULT_OK only when the screen was started with startActivityForResult;
        // leaving by Back gives the default RESULT_CANCELED.
        setResult(RESULT_OK);
        finish();
    }
}
