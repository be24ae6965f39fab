/*
 * Lists the drawer groups stored in one ";"-separated setting and opens the app selection screen
 * for a tapped group. loadGroups parses the setting into groups and into the adapter in the same
 * pass, so a row's position is also the index of its GroupInfo. When started with EXTRA_NEW_GROUP,
 * onCreate appends a new group record to the setting, reloads, then opens that group. A result for
 * request 1001 with RESULT_OK reloads the list from the setting.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welrovan.lollilauncher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * The drawer groups of the groups setting ("id;name;hasApps;keepApps;" per group), one row each; a
 * tap edits a group. Started for a new group, it first adds one and opens it for editing.
 */
public class AppsDrawerGroupsActivity extends Activity implements AdapterView.OnItemClickListener {
    static final String EXTRA_NEW_GROUP = "extra_new_group";

    /**
     * Kept in step with the adapter's rows; onItemClick indexes it by row position.
     */
    private final ArrayList<GroupInfo> groups = new ArrayList<GroupInfo>();
    private ArrayAdapter<String> adapter;

    public static void startNewGroup(Context context) {
        context.startActivity(new Intent(context, AppsDrawerGroupsActivity.class).putExtra(EXTRA_NEW_GROUP, true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drawer_groups);
        ListView list = (ListView) findViewById(R.id.group_list);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        loadGroups();
        // Checking savedInstanceState keeps a recreated activity from adding the group a second
        // time.
        if (savedInstanceState == null && getIntent().getBooleanExtra(EXTRA_NEW_GROUP, false)) {
            // The id is the current time in milliseconds; the name counts from one, so with two
            // groups listed it ends in " 3".
            GroupInfo group = new GroupInfo(String.valueOf(System.currentTimeMillis()),
                    getString(R.string.add_group) + " " + (groups.size() + 1), 1);
            // Appends one four-field record (id, name, hasApps "0", keepApps) after whatever the
            // setting already holds.
            SettingData.setDrawerGroups(this, SettingData.getDrawerGroups(this)
                    + group.id + ";" + group.name + ";0;" + group.keepApps + ";");
            // Reloads so the new group shows as a row before its editor opens.
            loadGroups();
            AppsDrawerGroupSelectAppsActivity.start(this, group);
        }
    }

    private void loadGroups() {
        groups.clear();
        adapter.clear();
        String[] fields = SettingData.getDrawerGroups(this).split(";");
        // Reads four fields per group; a trailing incomplete record is skipped, so six fields give
        // one group. An empty setting splits to a single field and gives no groups.
        for (int i = 0; i + 3 < fields.length; i += 4) {
            // Only "0" in the fourth field means keepApps off; any other text becomes 1. The third
            // field, hasApps, is not read here.
            groups.add(new GroupInfo(fields[i], fields[i + 1], "0".equals(fields[i + 3]) ? 0 : 1));
            adapter.add(fields[i + 1]);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AppsDrawerGroupSelectAppsActivity.start(this, groups.get(position));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, or a result other than RESULT_OK, leave the list as it was.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            loadGroups();
        }
    }
}
