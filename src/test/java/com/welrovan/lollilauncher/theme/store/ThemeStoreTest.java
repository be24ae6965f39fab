package com.welrovan.lollilauncher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.GridView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;
import com.welrovan.lollilauncher.theme.store.config.ThemeConfigService;
import com.welrovan.lollilauncher.theme.store.model.WallpaperInfo;
import com.welrovan.lollilauncher.util.HttpUtils;
import com.welrovan.storeserver.StoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private StoreServer server;
    private File served;

    @Before
    public void setUp() throws Exception {
        served = folder.newFolder("served");
        server = new StoreServer(served, 0);
        System.setProperty(HttpUtils.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUtils.SERVER_PROPERTY);
        server.stop();
    }

    void serve(String name, String body) throws Exception {
        Files.write(new File(served, name).toPath(), body.getBytes("UTF-8"));
    }

    void servePng(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(new File(served, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Runs the service that the activity started, as the system would. */
    static void runStartedService(Class<? extends android.app.IntentService> service) {
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertNotNull(started);
        assertEquals(service.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(service, started).create().handleIntent();
    }

    @Test
    public void onlineWallpapersComeFromTheWallpaperConfig() throws Exception {
        String base = server.getBaseUrl();
        servePng("sea_thumb.png", 0xff0000ff);
        servePng("sea.png", 0xff0000ff);
        servePng("sun_thumb.png", 0xffffff00);
        serve("wallpaper_config.txt", "{\"config_version\":1,\"wallpapers\":["
                + "{\"url\":\"" + base + "/sea.png\",\"thumbnail\":\"" + base + "/sea_thumb.png\",\"description\":\"Sea\"},"
                + "{\"url\":\"" + base + "/sun.png\",\"thumbnail\":\"" + base + "/sun_thumb.png\",\"description\":\"Sun\"}]}");

        Robolectric.buildActivity(WallpaperTabActivity.class).setup();
        runStartedService(com.welrovan.lollilauncher.theme.store.config.WpaperConfigService.class);

        // The list fetched by the last visit shows on the next one.
        Activity store = Robolectric.buildActivity(WallpaperTabActivity.class).setup().get();
        GridView grid = (GridView) store.findViewById(R.id.viewpage).findViewById(R.id.photo_grid);
        assertEquals(2, grid.getAdapter().getCount());
        WallpaperInfo sea = (WallpaperInfo) grid.getAdapter().getItem(0);
        assertEquals("Sea", sea.description);

        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent viewer = Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals(WallpaperViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(base + "/sea.png", ((WallpaperInfo) viewer.getSerializableExtra("wallpaper_data")).url);
    }

    @Test
    public void themeConfigIsStoredOncePerVersionWithItsPreviews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = server.getBaseUrl();
        servePng("blue.png", 0xff0000ff);
        String body = "{\"config_version\":3,\"themes\":["
                + "{\"package_name\":\"com.example.theme.blue\",\"theme_name_en\":\"Blue\",\"theme_preview\":\"" + base + "/blue.png\",\"new_hot_tag\":1},"
                + "{\"package_name\":\"../theme_config\",\"theme_name_en\":\"Escape\",\"theme_preview\":\"" + base + "/blue.png\"}]}";
        serve("theme_config.txt", body);

        ThemeConfigService.requestThemeConfig(context);
        runStartedService(ThemeConfigService.class);

        assertEquals(body, ThemeConfigService.readCachedConfig());
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_theme_version", 0));
        assertTrue(ThemeConfigService.hasThemeNew(context));
        assertEquals("com.welrovan.lollilauncher.ACTION_KK_THEME_ICON_CHANGE",
                Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        assertTrue(new File(ThemeConfigService.getIconPath("com.example.theme.blue")).length() > 0);

        // The same version again leaves the stored config as it is.
        serve("theme_config.txt", "{\"config_version\":3,\"themes\":[]}");
        ThemeConfigService.requestThemeConfig(context);
        runStartedService(ThemeConfigService.class);
        assertEquals(body, ThemeConfigService.readCachedConfig());
    }

    @Test
    public void picksConfigRaisesTheBadgeThenFeedsThePicks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = server.getBaseUrl();
        servePng("mail.png", 0xff00ff00);
        String body = "{\"config_version\":2,\"picks\":["
                + "{\"pkg_name\":\"com.example.mail\",\"icon\":\"" + base + "/mail.png\",\"market_url\":\"market://details?id=com.example.mail\",\"title\":\"Mail\"},"
                + "{\"pkg_name\":\"com.example.maps\",\"icon\":\"" + base + "/none.png\",\"market_url\":\"https://ads.example/maps\",\"title\":\"Maps\"}]}";
        serve("app_picks_config.txt", body);

        // A silent check only tells that new picks are there.
        AppPicksConfigService.requestPicksIfNewVersion(context, true);
        runStartedService(AppPicksConfigService.class);
        assertTrue(AppPicksConfigService.hasNewPicks(context));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.welrovan.lollilauncher.ACTION_APP_PICKS_IS_NEW", sent.get(sent.size() - 1).getAction());

        // The picks screen's request stores them, with the icons that could be had.
        AppPicksConfigService.requestPicksIfNewVersion(context, false);
        runStartedService(AppPicksConfigService.class);
        assertEquals(body, AppPicksConfigService.readCachedConfig());
        assertTrue(new File(AppPicksConfigService.getIconPath("com.example.mail")).length() > 0);
        assertEquals(0, new File(AppPicksConfigService.getIconPath("com.example.maps")).length());
        sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.welrovan.lollilauncher.ACTION_KK_PICKS_ICON_CHANGE", sent.get(sent.size() - 1).getAction());
        assertEquals("com.welrovan.lollilauncher.ACTION_UPDATE_APP_PICKS", sent.get(sent.size() - 2).getAction());
        assertFalse(AppPicksConfigService.hasNewPicks(context));
    }
}
