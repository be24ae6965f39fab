/*
 * Acts as a two-step shortcut picker: onCreate queries the activities that answer
 * ACTION_CREATE_SHORTCUT and lists their labels, a tap starts the chosen one for a result, and an
 * OK result with data becomes this activity's own result before it finishes.
 */
package com.welrovan.lollilauncher;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the apps that make shortcuts; the shortcut the chosen one makes goes back to the caller
 * as this activity's result (EXTRA_SHORTCUT_INTENT and EXTRA_SHORTCUT_NAME).
 */
public class ShortcutActivity extends ListActivity {
    /**
     * Kept in the same order as the list's labels, so a list position indexes straight into it in
     * onListItemClick.
     */
    private List<ResolveInfo> makers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        makers = getPackageManager().queryIntentActivities(
                new Intent(Intent.ACTION_CREATE_SHORTCUT).addCategory(Intent.CATEGORY_DEFAULT), 0);
        List<CharSequence> labels = new ArrayList<CharSequence>();
        for (ResolveInfo info : makers) {
            labels.add(info.loadLabel(getPackageManager()));
        }
        setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_1, labels));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        ResolveInfo info = makers.get(position);
        startActivityForResult(new Intent(Intent.ACTION_CREATE_SHORTCUT)
                .setClassName(info.activityInfo.packageName, info.activityInfo.name), 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves this list open, so the user can pick another maker.
        if (resultCode == RESULT_OK && data != null) {
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
