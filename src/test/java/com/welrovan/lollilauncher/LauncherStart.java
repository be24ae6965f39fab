/*
 * Resolves a HOME intent through the package manager, builds whatever activity it names and prints
 * each desktop page and the hotseat as the launcher laid them out. The test fails only when the
 * launcher does not handle HOME or the build throws; the rest is console output for reading by
 * eye.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: resolves the HOME intent as Android does, starts what it names and prints the
 * desktop. Run with: mvn -q test -Dtest=LauncherStart
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

    @Test
    public void startHome() throws Exception {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        // With flags 0 the package manager returns its one best match for HOME.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertEquals(Launcher.class.getName(), info.activityInfo.name);
        // The class is loaded by the resolved name so the activity started is the one the package
        // manager chose; asSubclass throws if it is not a Launcher.
        Launcher launcher = (Launcher) Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Launcher.class), home).setup().get();
        System.out.println("Started " + info.activityInfo.name + "; apps known: " + launcher.model.allAppsList.data.size());
        for (int page = 0; page < Launcher.workspace.getPageCount(); page++) {
            print("desktop page " + page, Launcher.workspace.getPage(page));
        }
        print("hotseat", ((Hotseat) launcher.findViewById(R.id.hotseat)).getLayout());
    }

    /**
     * Lists every child of the layout's cell container with its cell position. A folder shows its
     * title and item count, a widget its id and span, and anything else its title; String.valueOf
     * prints "null" for a missing title.
     */
    private static void print(String name, CellLayout layout) {
        System.out.println(name + " (" + layout.getCountX() + "x" + layout.getCountY() + "): "
                + layout.getCellContainer().getChildCount() + " items");
        for (int i = 0; i < layout.getCellContainer().getChildCount(); i++) {
            View v = layout.getCellContainer().getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) v.getLayoutParams();
            ItemInfo item = (ItemInfo) v.getTag();
            String what = item instanceof FolderInfo ? "folder " + item.title + " (" + ((FolderInfo) item).contents.size() + " items)"
                    : item.itemType == ItemInfo.ITEM_TYPE_APPWIDGET ? "widget " + item.appWidgetId + " (" + item.spanX + "x" + item.spanY + ")"
                    : String.valueOf(item.title);
            System.out.println("  cell " + lp.cellX + "," + lp.cellY + ": " + what);
        }
    }
}
