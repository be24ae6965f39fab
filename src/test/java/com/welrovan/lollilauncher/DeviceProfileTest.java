/*
 * Starts the launcher, then checks that the hotseat height comes from the device profile and that
 * the page has 4 rows. The icon scale and row count are then changed and the IconManager singleton
 * is cleared by reflection. The next start must work out a larger profile, apply it to the
 * hotseat, and show 5 rows.
 */
package com.welrovan.lollilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The grid metrics: worked out at each launcher start from the screen and the settings, and applied. */
@RunWith(RobolectricTestRunner.class)
public class DeviceProfileTest {

    @Test
    public void launcherTakesTheGridOfItsStartAndAChangedSettingAtTheNext() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Launcher launcher = LauncherTest.start();
        DeviceProfile profile = IconManager.getInstance().getGrid().getDeviceProfile();
        ViewGroup.LayoutParams hotseat = launcher.findViewById(R.id.hotseat).getLayoutParams();
        assertEquals(profile.hotseatHeight, hotseat.height);
        assertEquals(4, Launcher.workspace.getPage(0).getCountY());

        // commit() writes the value before returning, so the next start reads the new scale.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat("pref_icon_scale", 1.3f).commit();
        SettingsPrefs.setWorkspaceRows(context, 5);
        // Setting the static field to null drops the grid built at the first start, so the second
        // start works it out again from the new settings.
        Field instance = IconManager.class.getDeclaredField("instance"); // a new process
        instance.setAccessible(true);
        instance.set(null, null);
        launcher = LauncherTest.start();
        DeviceProfile restarted = IconManager.getInstance().getGrid().getDeviceProfile();
        // A scale of 1.3 must give larger icons and a taller hotseat than the first profile.
        assertTrue(restarted.iconSizePx > profile.iconSizePx);
        assertEquals(restarted.hotseatHeight, launcher.findViewById(R.id.hotseat).getLayoutParams().height);
        assertTrue(restarted.hotseatHeight > profile.hotseatHeight);
        assertEquals(5, Launcher.workspace.getPage(0).getCountY());
    }
}
