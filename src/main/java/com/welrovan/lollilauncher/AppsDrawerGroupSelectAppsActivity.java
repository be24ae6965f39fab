/*
 * Lets the user rename one drawer group, choose its apps and set its keep-apps flag, then saves
 * the result. onCreate reads the group id, name and flag from the extras that start puts in, wires
 * the buttons and list adapter, and starts LoadGroupsTask. Taps on list rows go through ItemClick,
 * which toggles a component in selectedApps and its check box. saveGroup replaces the group's app
 * rows in DrawerGroupDb and that group's four-field record in the semicolon-separated groups
 * setting. addMatchingApps and refreshLauncher pass the chosen apps on to Launcher.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welrovan.lollilauncher.database.DrawerGroupDb;
import com.welrovan.lollilauncher.database.DrawerGroupItem;
import com.welrovan.lollilauncher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.Iterator;

public class AppsDrawerGroupSelectAppsActivity extends Activity {
    private LinearLayout buttonLayout;
    private EditText nameEdit;
    ListView appList;

    String groupId;

    AppsAdapter adapter;

    /**
     * AppItems belonging to the group. addMatchingApps appends to this list, and refreshLauncher
     * hands it to Launcher.
     */
    ArrayList groupApps;

    LauncherModel model;

    Drawable icon;

    DrawerGroupDb groupDb;

    /**
     * ComponentNames of the checked apps. ItemClick ignores taps while this is null.
     */
    ArrayList selectedApps;

    CheckBox keepAppsCheck;

    /**
     * Opens the editor with request code 1001. If startActivityForResult throws, it is retried
     * once with FLAG_ACTIVITY_NEW_TASK, and a second failure reaches the caller.
     */
    public static void start(Activity activity, GroupInfo group) {
        Intent intent = new Intent(activity, AppsDrawerGroupSelectAppsActivity.class);
        intent.putExtra("extra_group_id", group.id);
        intent.putExtra("extra_group_name", group.name);
        intent.putExtra("extra_group_is_keepapps", group.keepApps);
        try {
            activity.startActivityForResult(intent, 1001);
        } catch (Exception ignored) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivityForResult(intent, 1001);
        }
    }

    /**
     * The row's tag must be an AppItem, and the row must contain the check box with id mark. A
     * component already selected is removed and unchecked; any other component is added and
     * checked.
     */
    public void ItemClick(View paramView)
    {
        AppItem localAppItem = (AppItem)paramView.getTag();
        CheckBox localCheckBox = (CheckBox)paramView.findViewById(R.id.mark);
        if (this.selectedApps == null)
            return;
        if (this.selectedApps.contains(localAppItem.componentName))
        {
            this.selectedApps.remove(localAppItem.componentName);
            localCheckBox.setChecked(false);
            return;
        }
        this.selectedApps.add(localAppItem.componentName);
        localCheckBox.setChecked(true);
    }

    protected final void saveGroup()
    {
        try
        {
            if (this.groupDb == null)
                this.groupDb = DrawerGroupDb.getInstance(this);
            DrawerGroupDb localDb = this.groupDb;
            String str = this.groupId;
            ArrayList localArrayList = this.selectedApps;
            // The group's existing app rows are deleted before one row per selected component is
            // added, so saving replaces the stored list instead of merging with it.
            localDb.deleteGroupApps(str);
            for (Object item : localArrayList)
            {
                ComponentName localComponentName = (ComponentName) item;
                localDb.addGroupApp(new DrawerGroupItem(str, localComponentName.flattenToShortString()));
            }

            // Builds the record "id;name;hasApps;keepApps;" and strips semicolons from the name so
            // the record still splits into four fields. For example, name "A;B" with two selected
            // apps and keep-apps checked gives "g1;AB;1;1;".
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(this.groupId).append(";");
            stringBuffer.append(this.nameEdit.getText().toString().replace(";", "")).append(";");
            stringBuffer.append(this.selectedApps.size() != 0 ? 1 : 0).append(";");
            stringBuffer.append(this.keepAppsCheck.isChecked() ? 1 : 0).append(";");

            StringBuffer newBuffer = new StringBuffer();
            String groupString = SettingData.getDrawerGroups(this);
            String[] groupArray = groupString.split(";");
            // The stored groups are read four fields at a time. The record whose id matches is
            // replaced and every other record is copied unchanged, so a group id missing from the
            // setting is not added. A field count that is not a multiple of four throws on the
            // index, and the catch below then skips both the save and setResult.
            for (int i = 0; i < groupArray.length; i+=4) {
                if (TextUtils.equals(groupArray[i], groupId)) {
                    newBuffer.append(stringBuffer.toString());
                } else {
                    newBuffer.append(groupArray[i]).append(";")
                        .append(groupArray[i+1]).append(";")
                        .append(groupArray[i+2]).append(";")
                        .append(groupArray[i+3]).append(";");
                }
            }
            SettingData.setDrawerGroups(this, newBuffer.toString());
            // RESULT_OK is set only when every step above has completed without an exception.
            setResult(RESULT_OK);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void addMatchingApps(ArrayList paramArrayList)
    {
        // Nothing is added when no app is selected. Only selected apps are appended, and an app is
        // skipped when the string form of its componentName equals one already in groupApps.
        if ((this.selectedApps == null) || (this.selectedApps.size() <= 0))
            return;
        Iterator localIterator1 = paramArrayList.iterator();
        while (localIterator1.hasNext())
        {
            AppItem localAppItem1 = (AppItem)localIterator1.next();
            if (!this.selectedApps.contains(localAppItem1.componentName))
                continue;
            boolean found = false;
            Iterator localIterator = this.groupApps.iterator();
            while (localIterator.hasNext())
            {
                AppItem localAppItem2 = (AppItem)localIterator.next();
                if (TextUtils.equals(""+localAppItem2.componentName, ""+localAppItem1.componentName)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                this.groupApps.add(localAppItem1);
            }
        }
    }

    public final void refreshLauncher()
    {
        // The group apps go through prepare, update and apply in that order, and the last call
        // also gets the group id.
        Launcher.prepareGroupApps(groupApps);
        Launcher.updateGroupApps(this, groupApps);
        Launcher.applyGroupApps(this, groupApps, groupId);
    }

    @Override
    protected void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_drawer_group_select_apps);
        this.groupId = getIntent().getStringExtra("extra_group_id");
        String str1 = getIntent().getStringExtra("extra_group_name");
        // If the extra is missing, it defaults to 1, so keep-apps starts checked.
        int i = getIntent().getIntExtra("extra_group_is_keepapps", 1);
        this.nameEdit = ((EditText)findViewById(R.id.group_edit));
        View localView = findViewById(R.id.group_iskeepapps);
        this.keepAppsCheck = ((CheckBox)findViewById(R.id.group_checkbox));
        this.appList = ((ListView)findViewById(R.id.group_applist));
        IconManager localLauncherAppState = IconManager.getInstance();
        this.model = localLauncherAppState.getModel();
        this.icon = localLauncherAppState.getIconCache().getDefaultIcon();
        setTitle(str1);
        this.nameEdit.setText(str1);
        this.keepAppsCheck.setChecked(i == 1);
        this.buttonLayout = ((LinearLayout)findViewById(R.id.button_layout));
        this.buttonLayout.setVisibility(View.VISIBLE);
        ((Button)findViewById(R.id.done)).setOnClickListener(new DoneClickListener(this));
        ((Button)findViewById(R.id.cancel)).setOnClickListener(new CancelClickListener(this));
        localView.setOnClickListener(new KeepAppsClickListener(this));
        this.adapter = new AppsAdapter(this);
        this.appList.setAdapter(this.adapter);
        // The group's data is loaded on a background task so that onCreate returns without waiting
        // for the load.
        new LoadGroupsTask(this).execute(new Integer[0]);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Clears and drops the list and icon references when the activity is destroyed.
        groupApps.clear();
        groupApps = null;
        
        icon = null;
        groupDb = null;
        selectedApps.clear();
        selectedApps = null;
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
