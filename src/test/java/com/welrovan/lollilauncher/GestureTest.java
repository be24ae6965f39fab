package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.preference.Preference;
import android.widget.ListView;

import com.welrovan.lollilauncher.gesture.AppChooserActivity;
import com.welrovan.lollilauncher.setting.pref.GestureAndButtonsPrefActivity;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Binding gestures to actions in the chooser, and running them on the desktop. */
@RunWith(RobolectricTestRunner.class)
public class GestureTest {

    /** Taps the gesture's row in the gesture settings screen. */
    static AppChooserActivity openChooser(GestureAndButtonsPrefActivity settings, String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(AppChooserActivity.class, started).setup().get();
    }

    static void tap(AppChooserActivity chooser, int listId, int position) {
        ListView list = (ListView) chooser.findViewById(listId);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    @Test
    public void chooserSavesAnActionOrAnAppForTheGesture() {
        new LauncherTest().setUp();
        IconManager.getInstance().getModel().loadAllApps();
        GestureAndButtonsPrefActivity settings = Robolectric.buildActivity(GestureAndButtonsPrefActivity.class).setup().get();

        AppChooserActivity up = openChooser(settings, "pref_guesture_swipe_up");
        tap(up, R.id.kk_shortcuts_list, 2); // row 0 is "None", then cover widget, then the app drawer
        assertEquals(4, SettingsPrefs.getSwipeUpAction(settings));
        assertTrue(Workspace.hasSwipeGesture);
        assertTrue(up.isFinishing());

        AppChooserActivity down = openChooser(settings, "pref_guesture_swipe_down");
        tap(down, R.id.apps_list, 1); // apps by name: Inbox, Map
        assertEquals(6, SettingsPrefs.getSwipeDownAction(settings));
        assertEquals("com.example.maps;com.example.maps.Map;Map;",
                SettingsPrefs.getPrefString(settings, "pref_guesture_swipe_down_string"));

        tap(openChooser(settings, "pref_guesture_swipe_up"), R.id.kk_shortcuts_list, 0);
        assertEquals(0, SettingsPrefs.getSwipeUpAction(settings));
        assertTrue(Workspace.hasSwipeGesture); // swipe down still has an action
        tap(openChooser(settings, "pref_guesture_swipe_down"), R.id.kk_shortcuts_list, 0);
        assertFalse(Workspace.hasSwipeGesture);
    }
}
