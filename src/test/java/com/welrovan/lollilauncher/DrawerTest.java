package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.welrovan.lollilauncher.database.DrawerGroupDb;
import com.welrovan.lollilauncher.setting.data.SettingData;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.widget.MenuItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { DrawerTest.DeviceTabHost.class, DrawerTest.DeviceTabSpec.class })
public class DrawerTest {

    /** Lets the drawer's TabHost run as on a device, in place of Robolectric's stand-in tab host. */
    @Implements(TabHost.class)
    public static class DeviceTabHost extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class DeviceTabSpec {
    }

    static final ComponentName MAPS = new ComponentName("com.example.maps", "com.example.maps.Maps");
    static final ComponentName BANK = new ComponentName("com.example.bank", "com.example.bank.Bank");
    static final ComponentName CAMERA = new ComponentName("com.example.camera", "com.example.camera.Camera");

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = Shadows.shadowOf(context.getPackageManager());
        for (ComponentName app : new ComponentName[] { MAPS, BANK, CAMERA }) {
            ActivityInfo activity = new ActivityInfo();
            activity.packageName = app.getPackageName();
            activity.name = app.getClassName();
            activity.applicationInfo = new ApplicationInfo();
            activity.applicationInfo.packageName = app.getPackageName();
            activity.nonLocalizedLabel = app.getClassName().substring(app.getClassName().lastIndexOf('.') + 1);
            activity.exported = true;
            pm.addOrUpdateActivity(activity);
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(app, filter);
        }
    }

    private static <T extends Activity> T startFrom(Activity from, Class<T> type) {
        Intent next = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void aNewGroupHoldsItsPickedApps() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Launcher launcher = LauncherTest.start();
        AppsDrawerGroupsActivity.startNewGroup(launcher);
        AppsDrawerGroupsActivity groups = startFrom(launcher, AppsDrawerGroupsActivity.class);
        AppsDrawerGroupSelectAppsActivity select = startFrom(groups, AppsDrawerGroupSelectAppsActivity.class);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) select.findViewById(R.id.group_applist);
        for (int i : new int[] { 0, 1, 1, 2 }) { // Camera is ticked, then ticked off again
            select.ItemClick(list.getAdapter().getView(i, null, list));
        }
        select.findViewById(R.id.group_iskeepapps).performClick();
        select.findViewById(R.id.done).performClick();

        String id = SettingData.getDrawerGroups(context).split(";")[0];
        assertTrue(SettingData.getDrawerGroups(context).endsWith(";1;0;"));
        assertEquals(Arrays.asList(BANK.flattenToShortString(), MAPS.flattenToShortString()),
                DrawerGroupDb.getInstance(context).getGroupApps(id));
    }

    @Test
    public void hiddenAppsShowOnTheirOwnScreen() {
        Launcher launcher = LauncherTest.start();
        HideAppsShowActivity.launch(launcher, 1001);
        HideAppsShowActivity hidden = startFrom(launcher, HideAppsShowActivity.class);
        hidden.findViewById(R.id.hide_app_edit_button).performClick();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(hidden).getNextStartedActivityForResult();
        assertEquals(33, pick.requestCode);
        ChoseAppsActivity chooser = Robolectric.buildActivity(ChoseAppsActivity.class, pick.intent).setup().get();
        ListView list = (ListView) chooser.findViewById(R.id.chose_apps_list);
        chooser.ItemClick(list.getAdapter().getView(2, null, list));
        chooser.findViewById(R.id.done).performClick();
        Shadows.shadowOf(hidden).receiveResult(pick.intent, Activity.RESULT_OK,
                Shadows.shadowOf(chooser).getResultIntent());

        assertEquals("com.example.maps;", SettingsPrefs.getHiddenApps(context));
        SimpleHideAppsView grid = (SimpleHideAppsView) hidden.findViewById(R.id.hide_app_viewgroup);
        assertEquals(1, grid.getChildCount());
        assertEquals("Maps", ((TextView) grid.getChildAt(0)).getText().toString());
    }

}
