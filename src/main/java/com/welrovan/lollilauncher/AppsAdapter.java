package com.welrovan.lollilauncher;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The apps to pick from, for a drawer group or the app picker; a row is ticked when its app is selected. A tap on a
 * row goes to the activity's ItemClick (android:onClick in the row layout).
 */
final class AppsAdapter extends BaseAdapter {
    private final Activity activity;
    ArrayList<AppItem> apps = new ArrayList<AppItem>();
    ArrayList selected;

    AppsAdapter(AppsDrawerGroupSelectAppsActivity activity) {
        this(activity, null);
    }

    AppsAdapter(Activity activity, ArrayList selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    public final int getCount() {
        return apps.size();
    }

    @Override
    public final AppItem getItem(int position) {
        return apps.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.drawer_group_app_item, parent, false);
        AppItem app = apps.get(position);
        TextView label = (TextView) row.findViewById(R.id.title);
        label.setText(app.title);
        label.setCompoundDrawablesWithIntrinsicBounds(
                new BitmapDrawable(activity.getResources(), app.getIcon(IconManager.getInstance().getIconCache())),
                null, null, null);
        ((CheckBox) row.findViewById(R.id.mark)).setChecked(
                selected != null && selected.contains(app.componentName));
        row.setTag(app);
        return row;
    }
}
