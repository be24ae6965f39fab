/*
 * Shows the tool names from a string array as a multiple-choice list and checks the rows whose ids
 * appear in the semicolon-separated EXTRA_ITEMS string. On pause it rebuilds that string from the
 * checked rows. Only if the string differs from the stored tools setting does it save it and send
 * the reset broadcast. Row i stands for TOOL_IDS[i], so the name array and TOOL_IDS must stay in
 * the same order.
 */
package com.welrovan.lollilauncher.hide;

import android.app.Activity;
import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

/**
 * Chooses the sidebar's tools (ids 101..106): the checked ones are saved as the tools setting,
 * and the tools grid is told to reload.
 */
public class ChoseCustomItemActivity extends ListActivity {

    static final String EXTRA_ITEMS = "extra_items";
    /**
     * Only the first six list rows are read or written, one per id here.
     */
    static final int[] TOOL_IDS = { 101, 102, 103, 104, 105, 106 };

    public static void start(Context context, String items, String title) {
        Intent intent = new Intent(context, ChoseCustomItemActivity.class).putExtra(EXTRA_ITEMS, items)
                .putExtra(Intent.EXTRA_TITLE, title);
        // Starting an activity from a context that isn't an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(Intent.EXTRA_TITLE));
        setListAdapter(new ArrayAdapter<CharSequence>(this, android.R.layout.simple_list_item_multiple_choice,
                getResources().getTextArray(R.array.kk_tools_names)));
        ListView list = getListView();
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        String items = getIntent().getStringExtra(EXTRA_ITEMS);
        for (int i = 0; i < TOOL_IDS.length; i++) {
            // Wrapping both sides in semicolons matches whole ids only: for "101;104" it looks for
            // ";104;" inside ";101;104;", so a shorter id hidden inside a longer number doesn't
            // count.
            list.setItemChecked(i, items != null && (";" + items + ";").contains(";" + TOOL_IDS[i] + ";"));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving in onPause keeps the choice however the screen is left; there is no save button.
        SparseBooleanArray checked = getListView().getCheckedItemPositions();
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < TOOL_IDS.length; i++) {
            if (checked.get(i)) {
                // Joins the ids in list order, so rows 0 and 3 give "101;104"; no checked row
                // gives an empty string.
                items.append(items.length() > 0 ? ";" : "").append(TOOL_IDS[i]);
            }
        }
        // Comparing first skips both the write and the reload broadcast when nothing changed.
        if (!TextUtils.equals(items, SettingsPrefs.getKKToolsItems(this))) {
            SettingsPrefs.putString(this, "pref_kk_tools_items", items.toString());
            // setPackage limits the broadcast to this app.
            sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_KKTOOL_RESET").setPackage(getPackageName()));
        }
    }
}
