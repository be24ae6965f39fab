/*
 * Robolectric tests of the live-wallpaper parts. The first follows the settings item to the
 * bundled KKLiveWallpaper picker, checks its four-entry grid, and checks that picking one starts
 * an activity and closes the picker. The second finds the camera wallpaper service through the
 * wallpaper service intent. It then checks that the engine's visibility opens the camera preview
 * and releases the camera.
 */
package com.welrovan.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.preference.Preference;
import android.service.wallpaper.WallpaperService;
import android.widget.GridView;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

	@Test
	public void pickerOffersFourWallpapersAndOpensTheWallpaperApp() {
		// Without the separate wallpaper app, the settings item opens the bundled picker.
		LauncherSetting setting = Robolectric.setupActivity(LauncherSetting.class);
		Preference item = setting.findPreference("pref_theme_live_wallpaper");
		// Calls the item's listener directly, so the test doesn't depend on the settings list
		// being laid out.
		item.getOnPreferenceClickListener().onPreferenceClick(item);
		Intent picker = shadowOf(setting).getNextStartedActivity();
		assertEquals(KKLiveWallpaper.class.getName(), picker.getComponent().getClassName());

		// Built from the captured intent, so the picker gets whatever that intent carries.
		KKLiveWallpaper activity = Robolectric.buildActivity(KKLiveWallpaper.class, picker).setup().get();
		GridView grid = (GridView) activity.findViewById(R.id.kk_wallpaper_grid);
		assertEquals(4, grid.getAdapter().getCount());
		// Position 2 with id 2 is the third grid entry; no item view is passed.
		grid.performItemClick(null, 2, 2);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cameraWallpaperIsDeclaredAndShowsThePreviewWhileVisible() {
		List<ResolveInfo> services = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentServices(new Intent(WallpaperService.SERVICE_INTERFACE), 0);
		// Relies on the wallpaper service being the first match, and the list being non-empty, in
		// the manifest Robolectric loads.
		assertEquals(TransparentWpaperService.class.getName(), services.get(0).serviceInfo.name);

		TransparentWpaperService service = Robolectric.setupService(TransparentWpaperService.class);
		WallpaperService.Engine engine = service.onCreateEngine();
		engine.onVisibilityChanged(true);
		// acquireCamera gives the camera the visible engine opened, so the shadow checks apply to
		// that instance.
		Camera camera = service.acquireCamera();
		assertTrue(shadowOf(camera).isPreviewing());
		// The preview is rotated 90 degrees through setDisplayOrientation.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		// Hiding the engine releases the camera, and the shadow still answers for the released
		// instance.
		engine.onVisibilityChanged(false);
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(shadowOf(camera).isPreviewing());
	}
}
