/*
 * Builds a tickable, name-sorted list of the apps in the model's all-apps list, leaving out
 * excluded packages and pre-ticking apps whose package was passed in or whose component was in the
 * given list. The static starters put these inputs, the title and the request code into the
 * intent, and onCreate reads them back. selectedApps is shared with the AppsAdapter, so taps in
 * ItemClick and the checkboxes drawn by the adapter agree. Done returns getResultData, whose
 * format depends on the stored request code.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Lets the user tick apps and hands the ticked ones back as "intent_key_apps": for request 33
 * (apps to hide) their package names as a string list, for 34 (a new drawer folder) their
 * components as a parcelable list, else their components flattened and joined by ";".
 */
public class ChoseAppsActivity extends Activity {
    static final String EXTRA_APPS = "intent_key_apps";
    static final String EXTRA_PACKAGES = "intent_key_packages";
    static final String EXTRA_EXCLUDE = "intent_key_exclude";
    static final String EXTRA_REQUEST_CODE = "intent_key_request_code";

    /**
     * Kept in tick order: pre-ticked apps in model order first, then each tap appends.
     */
    final ArrayList<ComponentName> selectedApps = new ArrayList<ComponentName>();
    private int requestCode;
    AppsAdapter adapter;

    /** Starts the picker with the given apps ticked; the result goes to the caller under requestCode. */
    public static void start(Activity activity, ArrayList apps, String title, int requestCode) {
        // A null exclude leaves no package out.
        startForResult(activity, apps, null, title, requestCode);
    }

    /** Starts the picker for the apps to hide (request 33), the given ";"-joined packages ticked. */
    public static void start(Activity activity, String packages, String title) {
        Intent intent = new Intent(activity, ChoseAppsActivity.class).putExtra(EXTRA_PACKAGES, packages);
        // This route sends no component list, so the pre-ticked apps come only from the package
        // names.
        launch(activity, intent, title, 33);
    }

    public static void startForResult(Activity activity, ArrayList apps, String title, int requestCode) {
        startForResult(activity, apps, null, title, requestCode);
    }

    /** As start, leaving out the apps of the ";"-joined packages in exclude. */
    public static void startForResult(Activity activity, ArrayList apps, String exclude, String title, int requestCode) {
        // The apps list should hold ComponentNames, as onCreate reads it back as such and compares
        // it with app components.
        Intent intent = new Intent(activity, ChoseAppsActivity.class)
                .putParcelableArrayListExtra(EXTRA_APPS, apps).putExtra(EXTRA_EXCLUDE, exclude);
        launch(activity, intent, title, requestCode);
    }

    private static void launch(Activity activity, Intent intent, String title, int requestCode) {
        // The request code also travels in the intent because onCreate needs it to choose the
        // result format.
        intent.putExtra(Intent.EXTRA_TITLE, title).putExtra(EXTRA_REQUEST_CODE, requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chose_apps_activity);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra(Intent.EXTRA_TITLE));
        // 0 when absent, which selects the ";"-joined result.
        requestCode = intent.getIntExtra(EXTRA_REQUEST_CODE, 0);
        // A missing extra becomes the text "null", so the list is just ["null"]; "a.b;c.d" gives
        // [a.b, c.d].
        List<String> packages = Arrays.asList(String.valueOf(intent.getStringExtra(EXTRA_PACKAGES)).split(";"));
        List<String> exclude = Arrays.asList(String.valueOf(intent.getStringExtra(EXTRA_EXCLUDE)).split(";"));
        // Null when the caller sent no list, which is checked before use below.
        ArrayList<ComponentName> given = intent.getParcelableArrayListExtra(EXTRA_APPS);
        adapter = new AppsAdapter(this, selectedApps);
        for (AppItem app : IconManager.getInstance().getModel().allAppsList.data) {
            // Excluded apps are neither shown nor tickable.
            if (exclude.contains(app.componentName.getPackageName())) {
                continue;
            }
            adapter.apps.add(app);
            if (packages.contains(app.componentName.getPackageName())
                    || (given != null && given.contains(app.componentName))) {
                selectedApps.add(app.componentName);
            }
        }
        // Sorting after collecting does not touch the ticks, which are kept by component rather
        // than by position.
        Collections.sort(adapter.apps, LauncherModel.getAppNameComparator());
        ((ListView) findViewById(R.id.chose_apps_list)).setAdapter(adapter);
        findViewById(R.id.done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is set before finish so the caller receives it.
                setResult(RESULT_OK, getResultData());
                finish();
            }
        });
    }

    /** A row's tap (android:onClick of the row layout) ticks or unticks its app. */
    public void ItemClick(View view) {
        ComponentName component = ((AppItem) view.getTag()).componentName;
        CheckBox mark = (CheckBox) view.findViewById(R.id.mark);
        // remove is true only if the app was ticked, so one call both tests and unticks it.
        if (selectedApps.remove(component)) {
            mark.setChecked(false);
        } else {
            selectedApps.add(component);
            mark.setChecked(true);
        }
    }

    Intent getResultData() {
        Intent data = new Intent();
        if (requestCode == 33) {
            ArrayList<String> packages = new ArrayList<String>();
            for (ComponentName component : selectedApps) {
                // Several ticked components of one package give one entry, placed where the first
                // of them was ticked.
                if (!packages.contains(component.getPackageName())) {
                    packages.add(component.getPackageName());
                }
            }
            data.putStringArrayListExtra(EXTRA_APPS, packages);
        } else if (requestCode == 34) {
            // The components go back as parcelables, in tick order.
            data.putParcelableArrayListExtra(EXTRA_APPS, selectedApps);
        } else {
            StringBuilder joined = new StringBuilder();
            for (ComponentName component : selectedApps) {
                // Every entry gets a trailing ";", so two apps give "p/p.A;q/q.B;" and no ticks
                // give "".
                joined.append(component.flattenToString()).append(';');
            }
            data.putExtra(EXTRA_APPS, joined.toString());
        }
        return data;
    }
}
