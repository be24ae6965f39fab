/*
 * Runs end-to-end tests of the theme store against a local StoreServer that serves files from a
 * temporary folder. Its base URL is handed to HttpUtils through a system property. The code under
 * test starts config services, and runStartedService then runs them here. They fetch the config,
 * cache it with its icons, store the version and broadcast changes that the store's tabs show on
 * their next visit. openStore reaches KKStoreTabHostActivity through the settings entry and waits
 * for its tabs; openTab switches tabs through the radio group and returns that tab's activity.
 * installTheme fakes installed theme apps in the package manager, and chooseAction drives the
 * per-theme action dialogs.
 */
package com.welrovan.lollilauncher.theme.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.lollilauncher.BitmapIconDrawable;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.ColorThemeConfigActivity;
import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;
import com.welrovan.lollilauncher.theme.store.config.LockerThemeConfigService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThemeStoreTest {

    /**
     * The rule gives each test a new empty folder, so no served file carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started before each test and stopped after it.
     */
    private StoreServer server;
    /**
     * Files written here with serve and servePng are fetched at base + "/" + name, as the URLs in
     * the configs show.
     */
    private File served;

    @Before
    public void setUp() throws Exception {
        served = folder.newFolder("served");
        server = new StoreServer(served, 0);
        // Set before any store code runs so its requests go to this server; cleared in tearDown so
        // no later test inherits it.
        System.setProperty(HttpUtils.SERVER_PROPERTY, server.getBaseUrl());
    }

    @After
    public void tearDown() {
        System.clearProperty(HttpUtils.SERVER_PROPERTY);
        server.stop();
    }

    void serve(String name, String body) throws Exception {
        // Overwrites any earlier file of that name, which the version test relies on when it
        // serves a second body.
        Files.write(new File(served, name).toPath(), body.getBytes("UTF-8"));
    }

    void servePng(String name, int color) throws Exception {
        // A 40 by 30 image of one opaque colour; PNG is lossless, so a decoded pixel has exactly
        // that colour.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        FileOutputStream out = new FileOutputStream(new File(served, name));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    /** Runs the started request of the given service, as the system would. */
    static void runStartedService(Class<? extends android.app.IntentService> service) {
        Intent started;
        do {
            // Skips started services of other classes until one of the wanted class turns up;
            // assertNotNull fails the test if the queue runs out first.
            started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(started);
        } while (!service.getName().equals(started.getComponent().getClassName()));
        // create and handleIntent run the service's work at once on the test thread, not on a
        // worker.
        Robolectric.buildIntentService(service, started).create().handleIntent();
    }

    @Test
    public void onlineWallpapersComeFromTheWallpaperConfigAndAreSetFromTheViewer() throws Exception {
        String base = server.getBaseUrl();
        servePng("sea_thumb.png", 0xff0000ff);
        servePng("sea.png", 0xff0000ff);
        // Only sea has a full image; sun has just a thumbnail, and only sea is opened below.
        servePng("sun_thumb.png", 0xffffff00);
        // Served over two lines with Windows line ends.
        serve("wallpaper_config.txt", "{\"config_version\":1,\"wallpapers\":["
                + "{\"url\":\"" + base + "/sea.png\",\"thumbnail\":\"" + base + "/sea_thumb.png\",\"description\":\"Sea\"},\r\n"
                + "{\"url\":\"" + base + "/sun.png\",\"thumbnail\":\"" + base + "/sun_thumb.png\",\"description\":\"Sun\"}]}");

        // The first visit only starts WpaperConfigService; running it fetches and caches the list.
        openTab(openStore(), "WALLPAPER");
        runStartedService(com.welrovan.lollilauncher.theme.store.config.WpaperConfigService.class);

        // The list fetched by the last visit shows on the next one.
        Activity store = openTab(openStore(), "WALLPAPER");
        // The online grid is found in two steps: first the WallpaperOnLineView, then the GridView
        // inside it.
        GridView grid = find(find(store.getWindow().getDecorView(), WallpaperOnLineView.class), GridView.class);
        // Both entries are read even though a CR LF separates them.
        assertEquals(2, grid.getAdapter().getCount());
        WallpaperInfo sea = (WallpaperInfo) grid.getAdapter().getItem(0);
        assertEquals("Sea", sea.description);

        // Tapping the first entry starts the viewer with its WallpaperInfo under "wallpaper_data".
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        Intent viewer = Shadows.shadowOf(store).getNextStartedActivity();
        assertEquals(WallpaperViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(base + "/sea.png", ((WallpaperInfo) viewer.getSerializableExtra("wallpaper_data")).url);

        // Set, once the image is downloaded: the wallpaper is set and the viewer finishes.
        WallpaperViewPagerActivity page = Robolectric.buildActivity(WallpaperViewPagerActivity.class, viewer).setup().get();
        // Polls at most 3000 times 20 ms, about a minute, until the first page's PageState is
        // loaded, idling the main looper each time so the download's callbacks are delivered.
        for (int i = 0; i < 3000 && !((PageState) page.viewPager.getChildAt(0).getTag()).loaded; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        page.findViewById(R.id.wallpaperset).performClick();
        waitUntilFinishing(page);
        // The shadow WallpaperManager now holds a bitmap for the system wallpaper.
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(page)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void themeConfigIsStoredOncePerVersionWithItsPreviews() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = server.getBaseUrl();
        servePng("blue.png", 0xff0000ff);
        // The second entry's package name holds a parent-directory step; the cached config must
        // still equal body after its preview is handled.
        String body = "{\"config_version\":3,\"themes\":["
                + "{\"package_name\":\"com.example.theme.blue\",\"theme_name_en\":\"Blue\",\"theme_preview\":\"" + base + "/blue.png\",\"new_hot_tag\":1},"
                + "{\"package_name\":\"../theme_config\",\"theme_name_en\":\"Escape\",\"theme_preview\":\"" + base + "/blue.png\"}]}";
        serve("theme_config.txt", body);

        // requestThemeConfig only starts ThemeConfigService; the next line runs it.
        ThemeConfigService.requestThemeConfig(context);
        runStartedService(ThemeConfigService.class);

        assertEquals(body, ThemeConfigService.readCachedConfig());
        // config_version 3 is saved as extra_theme_version.
        assertEquals(3, PreferenceManager.getDefaultSharedPreferences(context).getInt("extra_theme_version", 0));
        // A newly stored version makes hasThemeNew report new themes.
        assertTrue(ThemeConfigService.hasThemeNew(context));
        assertTrue(Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.welrovan.lollilauncher.ACTION_KK_THEME_ICON_CHANGE".equals(i.getAction())));
        // The preview for the first theme was downloaded to the path getIconPath gives for its
        // package.
        assertTrue(new File(ThemeConfigService.getIconPath("com.example.theme.blue")).length() > 0);

        // The same version again leaves the stored config as it is.
        serve("theme_config.txt", "{\"config_version\":3,\"themes\":[]}");
        // The stored version is already 3, so this fetch of an empty list must leave the first
        // body in the cache.
        ThemeConfigService.requestThemeConfig(context);
        runStartedService(ThemeConfigService.class);
        assertEquals(body, ThemeConfigService.readCachedConfig());
    }

    @Test
    public void picksConfigRaisesTheBadgeThenFeedsThePicks() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        String base = server.getBaseUrl();
        servePng("mail.png", 0xff00ff00);
        // none.png is never served, so the maps entry's icon download fails while the mail one
        // succeeds.
        String body = "{\"config_version\":2,\"picks\":["
                + "{\"pkg_name\":\"com.example.mail\",\"icon\":\"" + base + "/mail.png\",\"market_url\":\"market://details?id=com.example.mail\",\"title\":\"Mail\"},"
                + "{\"pkg_name\":\"com.example.maps\",\"icon\":\"" + base + "/none.png\",\"market_url\":\"https://ads.example/maps\",\"title\":\"Maps\"}]}";
        serve("app_picks_config.txt", body);

        // A silent check only tells that new picks are there; the open store marks its apps tab.
        KKStoreTabHostActivity store = openStore();
        // true asks for a silent check that only flags new picks, without storing them.
        AppPicksConfigService.requestPicksIfNewVersion(context, true);
        runStartedService(AppPicksConfigService.class);
        assertTrue(AppPicksConfigService.hasNewPicks(context));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The newest broadcast announces that new picks are there.
        assertEquals("com.welrovan.lollilauncher.ACTION_APP_PICKS_IS_NEW", sent.get(sent.size() - 1).getAction());
        // The open store handles that broadcast on the main thread, so the looper is idled before
        // its tab is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Index 1 of getCompoundDrawables is the top drawable; its current state being a
        // BitmapIconDrawable shows the badge.
        Drawable appsIcon = ((RadioButton) store.findViewById(R.id.apps_tab)).getCompoundDrawables()[1];
        assertTrue(appsIcon.getCurrent() instanceof BitmapIconDrawable);

        // The picks screen's request stores them, with the icons that could be had.
        AppPicksConfigService.requestPicksIfNewVersion(context, false);
        // false is the picks screen's full request, which stores the config and icons.
        runStartedService(AppPicksConfigService.class);
        assertEquals(body, AppPicksConfigService.readCachedConfig());
        assertTrue(new File(AppPicksConfigService.getIconPath("com.example.mail")).length() > 0);
        // File.length is 0 both for an empty file and for one that does not exist, so this holds
        // however the failed download ended.
        assertEquals(0, new File(AppPicksConfigService.getIconPath("com.example.maps")).length());
        sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals("com.welrovan.lollilauncher.ACTION_KK_PICKS_ICON_CHANGE", sent.get(sent.size() - 1).getAction());
        // ACTION_UPDATE_APP_PICKS is sent just before the icon-change broadcast, which comes last.
        assertEquals("com.welrovan.lollilauncher.ACTION_UPDATE_APP_PICKS", sent.get(sent.size() - 2).getAction());
        // The full request clears the flag the silent check raised.
        assertFalse(AppPicksConfigService.hasNewPicks(context));
    }

    /** Opens the store from the settings screen's theme-store entry, as a user does. */
    static KKStoreTabHostActivity openStore() throws InterruptedException {
        LauncherSetting settings = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        Preference entry = settings.findPreference("pref_theme_store");
        // The preference's click listener starts the store the same way a tap does.
        entry.getOnPreferenceClickListener().onPreferenceClick(entry);
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        KKStoreTabHostActivity store = Robolectric.buildActivity(KKStoreTabHostActivity.class, started).setup().get();
        // The tabs are set up when the setup task comes back to the main thread.
        for (int i = 0; i < 100 && store.getTabHost().getCurrentTabTag() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        return store;
    }

    /** Shows one of the store's tabs, as its button does, and returns the tab's activity. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T openTab(KKStoreTabHostActivity store, String tag) {
        // Every tag other than THEME, LOCKER and WALLPAPER falls through to the apps button.
        int button = tag.equals("THEME") ? R.id.theme_tab : tag.equals("LOCKER") ? R.id.lock_tab
                : tag.equals("WALLPAPER") ? R.id.wallpaper_tab : R.id.apps_tab;
        ((RadioGroup) store.findViewById(R.id.radio_group)).check(button);
        // The tab switch is handled on the main thread, so the looper is idled before the tab's
        // activity is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Tab ids equal the tags, so the local activity manager returns that tab's activity; the
        // unchecked cast fails at the caller if T is wrong.
        return (T) store.getLocalActivityManager().getActivity(tag);
    }

    @Test
    public void theStoreOpensFromSettingsWithItsFourTabs() throws Exception {
        KKStoreTabHostActivity store = openStore();
        // THEME is the first tab shown, and the action bar title follows the current tab.
        assertEquals("THEME", store.getTabHost().getCurrentTabTag());
        assertEquals(store.getString(R.string.play_theme_tab_title), store.getActionBar().getTitle());

        ((RadioGroup) store.findViewById(R.id.radio_group)).check(R.id.wallpaper_tab);
        assertEquals("WALLPAPER", store.getTabHost().getCurrentTabTag());
        assertEquals(store.getString(R.string.play_wallpaper_tab_title), store.getActionBar().getTitle());

        assertEquals(4, store.getTabHost().getTabWidget().getTabCount());
        // Switching through the radio group makes the wallpaper tab's activity the current one in
        // the local activity manager.
        assertTrue(store.getLocalActivityManager().getCurrentActivity() instanceof WallpaperTabActivity);
        assertTrue(openTab(store, "THEME") instanceof ThemeTabActivity);
        assertTrue(openTab(store, "LOCKER") instanceof LockerThemeTabActivity);
        // The apps tab's activity is started with extra_switch_create set to 101.
        assertEquals(101, openTab(store, "APPS").getIntent().getIntExtra("extra_switch_create", 0));
    }

    /** Installs a theme app whose activity answers the given theme action. */
    static void installTheme(String pkg, String label, String action) {
        ShadowPackageManager pm = Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The package carries the label shown for the app.
        pm.installPackage(info);
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = pkg;
        activity.name = pkg + ".Theme";
        activity.applicationInfo = info.applicationInfo;
        activity.nonLocalizedLabel = label;
        activity.exported = true;
        pm.addOrUpdateActivity(activity);
        // The exported activity with this action's filter is what lets queries for the action find
        // the theme.
        pm.addIntentFilterForActivity(new ComponentName(pkg, activity.name), new IntentFilter(action));
    }

    /** The first view of the given type in the tree under view. */
    static <T extends View> T find(View view, Class<T> type) {
        // Depth first, checking a view before its children; the first match wins, and null comes
        // back when the tree has none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps a grid entry and then the action row with the given label in the dialog it opens. */
    static void chooseAction(GridView grid, int position, String label) {
        // The position is passed as both position and row id.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        // The action list is the first ListView in the newest dialog's window.
        ListView actions = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int row = 0; row < actions.getAdapter().getCount(); row++) {
            View item = actions.getAdapter().getView(row, null, actions);
            // Rows are matched by a tag equal to their label string, not by the text they show.
            if (label.equals(item.getTag())) {
                actions.performItemClick(item, row, row);
                // Idling for a second also runs main-thread work that the action posts with a
                // delay.
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                return;
            }
        }
        // Fails the test when no row carries that label.
        throw new AssertionError("no action " + label);
    }

    @Test
    public void themesOnlineAndInstalledApplyShareRateUninstall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        installTheme("com.example.theme.ocean", "Ocean", "com.welrovan.lollilauncher.themes");
        // Forest is online only, Ocean is already installed, and Future's min_version of 999999
        // puts it out of reach here.
        serve("theme_config.txt", "{\"config_version\":1,\"themes\":["
                + "{\"package_name\":\"com.example.theme.forest\",\"theme_name_en\":\"Forest\",\"new_hot_tag\":2},"
                + "{\"package_name\":\"com.example.theme.ocean\",\"theme_name_en\":\"Ocean\"},"
                + "{\"package_name\":\"com.example.theme.future\",\"theme_name_en\":\"Future\",\"min_version\":999999}]}");
        ThemeConfigService.requestThemeConfig(context);
        runStartedService(ThemeConfigService.class);

        ThemeTabActivity page = openTab(openStore(), "THEME");
        // Online: only what can be installed here and is not installed yet.
        GridView online = find(find(page.getWindow().getDecorView(), ThemeOnlineView.class), GridView.class);
        // Only Forest is left online: Ocean is installed and Future can't be installed.
        assertEquals(1, online.getAdapter().getCount());
        View forest = online.getAdapter().getView(0, null, online);
        assertEquals("Forest", ((TextView) forest.findViewById(R.id.theme_name)).getText().toString());
        // Forest's new_hot_tag of 2 shows the hot icon.
        assertEquals(View.VISIBLE, forest.findViewById(R.id.hot_icon).getVisibility());
        online.performItemClick(forest, 0, 0);
        // Tapping the entry opens the store details page for its package.
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity().getDataString().endsWith("details?id=com.example.theme.forest"));

        // Installed: the three built-in themes, then the theme apps.
        GridView installed = find(page.installedTab, GridView.class);
        // The three built-in themes come first, so the installed Ocean app is at index 3.
        assertEquals(4, installed.getAdapter().getCount());
        chooseAction(installed, 3, context.getString(R.string.theme_apply));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent apply = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.lollilauncher.ACTION_APPLY_THEME", apply.getAction());
        // The apply broadcast carries both the package and the label of the chosen theme.
        assertEquals("com.example.theme.ocean", apply.getStringExtra("EXTRA_THEME_PKG"));
        assertEquals("Ocean", apply.getStringExtra("EXTRA_THEME_NAME"));
        // The applied theme's cell now shows the apply mark.
        assertEquals(View.VISIBLE, installed.getAdapter().getView(3, null, installed).findViewById(R.id.apply_icon).getVisibility());

        chooseAction(installed, 3, context.getString(R.string.theme_share));
        // Share goes through a system chooser.
        assertEquals(Intent.ACTION_CHOOSER, Shadows.shadowOf(page).getNextStartedActivity().getAction());
        chooseAction(installed, 3, context.getString(R.string.theme_rate));
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity().getDataString().endsWith("details?id=com.example.theme.ocean"));
        chooseAction(installed, 3, context.getString(R.string.theme_uninstall));
        Intent uninstall = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        // Uninstall asks the system to delete the package named in a package: URI.
        assertEquals("package:com.example.theme.ocean", uninstall.getDataString());

        // The colour theme entry opens its settings.
        installed.performItemClick(installed.getAdapter().getView(0, null, installed), 0, 0);
        // Index 0 is the colour theme, whose tap opens ColorThemeConfigActivity.
        assertEquals(ColorThemeConfigActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockersOnlineAndInstalledApplyOnceTheLockerIsThere() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Locker themes answer their own action, not the launcher's themes action.
        installTheme("com.welrovan.locker.theme.neon", "Neon", "com.welrovan.locker.theme.action");
        serve("locker_theme_config.txt", "{\"config_version\":1,\"themes\":["
                + "{\"package_name\":\"com.welrovan.locker.theme.neon\",\"theme_name_en\":\"Neon\"},"
                + "{\"package_name\":\"com.welrovan.locker.theme.paper\",\"theme_name_en\":\"Paper\",\"new_hot_tag\":1}]}");
        LockerThemeConfigService.requestThemeConfig(context);
        runStartedService(LockerThemeConfigService.class);

        LockerThemeTabActivity page = openTab(openStore(), "LOCKER");
        GridView online = find(find(page.getWindow().getDecorView(), LockerOnlineView.class), GridView.class);
        // The locker grid's adapter arrives later, so this polls up to about two seconds for it.
        for (int i = 0; i < 100 && online.getAdapter() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Neon is installed, so only Paper is offered online.
        assertEquals(1, online.getAdapter().getCount());
        View paper = online.getAdapter().getView(0, null, online);
        assertEquals("Paper", ((TextView) paper.findViewById(R.id.theme_name)).getText().toString());
        // Paper's new_hot_tag of 1 shows the new icon, where Forest's 2 above showed the hot icon.
        assertEquals(View.VISIBLE, paper.findViewById(R.id.new_icon).getVisibility());

        GridView installed = find(find(page.getWindow().getDecorView(), LockerInstalledView.class), GridView.class);
        // The installed grid holds just Neon.
        assertEquals(1, installed.getAdapter().getCount());
        // Without the locker app, applying offers to install it.
        chooseAction(installed, 0, context.getString(R.string.theme_apply));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Without the locker app, confirming opens the store details page for com.welrovan.locker.
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity().getDataString().endsWith("details?id=com.welrovan.locker"));

        // Once the locker package is there, the same action broadcasts the theme change instead of
        // offering an install.
        installTheme("com.welrovan.locker", "Locker", "com.welrovan.locker.MAIN");
        chooseAction(installed, 0, context.getString(R.string.theme_apply));
        List<Intent> sent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent apply = sent.get(sent.size() - 1);
        assertEquals("com.welrovan.locker.action_change_theme", apply.getAction());
        // The locker theme change names the theme in package_name.
        assertEquals("com.welrovan.locker.theme.neon", apply.getStringExtra("package_name"));
        assertEquals(View.VISIBLE, installed.getAdapter().getView(0, null, installed).findViewById(R.id.apply_icon).getVisibility());
    }

    static void waitUntilFinishing(Activity activity) throws InterruptedException {
        // Polls up to 3000 times 20 ms, idling the main looper each time, since the work behind
        // the set button finishes the activity asynchronously.
        for (int i = 0; i < 3000 && !activity.isFinishing(); i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedImageIsCroppedSetAndKeptAmongTheLocalWallpapers() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A 400 by 300 image of one colour, saved as PNG in the cache folder for the picker to
        // return.
        File beach = new File(context.getCacheDir(), "beach.png");
        Bitmap image = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xffff8800);
        FileOutputStream out = new FileOutputStream(beach);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        WallpaperTabActivity page = openTab(openStore(), "WALLPAPER");
        GridView local = find(find(page.getWindow().getDecorView(), WallpaperLocalView.class), GridView.class);
        // Before anything is kept, the local grid holds one entry, whose tap opens the document
        // picker.
        assertEquals(1, local.getAdapter().getCount());
        local.performItemClick(local.getAdapter().getView(0, null, local), 0, 0);
        Intent picker = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals("android.intent.action.OPEN_DOCUMENT", picker.getAction());

        // The picker's result hands back the file URI, and the page goes on to start the cropper.
        Shadows.shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(beach)));
        Intent crop = Shadows.shadowOf(page).getNextStartedActivity();
        WallpaperCropperActivity cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, crop).setup().get();
        cropper.findViewById(R.id.wallpaperset).performClick();
        waitUntilFinishing(cropper);
        assertNotNull(Shadows.shadowOf(WallpaperManager.getInstance(context)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The cropper ends by returning "finish" under "order".
        assertEquals("finish", Shadows.shadowOf(cropper).getResultIntent().getStringExtra("order"));

        // Kept: the local tab now shows it, the viewer sets it, a long press deletes it.
        page = openTab(openStore(), "WALLPAPER");
        // The grid is looked up again because a fresh store visit builds new views.
        local = find(find(page.getWindow().getDecorView(), WallpaperLocalView.class), GridView.class);
        // The kept image now follows the first entry.
        assertEquals(2, local.getAdapter().getCount());
        View kept = local.getAdapter().getView(1, null, local);
        local.performItemClick(kept, 1, 1);
        Intent view = Shadows.shadowOf(page).getNextStartedActivity();
        // The viewer gets the kept file's name without its extension.
        assertEquals("beach", view.getStringExtra("fileName"));
        WallpaperViewPagerActivity viewer = Robolectric.buildActivity(WallpaperViewPagerActivity.class, view).setup().get();
        viewer.findViewById(R.id.wallpaperset).performClick();
        waitUntilFinishing(viewer);

        // Confirming the long-press dialog deletes the kept image, so the grid is back to one
        // entry.
        local.getOnItemLongClickListener().onItemLongClick(local, kept, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, local.getAdapter().getCount());

        // A picked image with no extension, in a folder with a dot in its name, is set and kept too.
        File shore = new File(context.getCacheDir(), "a.b/shore");
        // The parent folder "a.b" has a dot in its name, and the file has no extension.
        shore.getParentFile().mkdirs();
        out = new FileOutputStream(shore);
        image.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // The earlier crop intent is reused with only its data changed to the new file.
        cropper = Robolectric.buildActivity(WallpaperCropperActivity.class, new Intent(crop).setData(Uri.fromFile(shore)))
                .setup().get();
        cropper.findViewById(R.id.wallpaperset).performClick();
        waitUntilFinishing(cropper);
        page = openTab(openStore(), "WALLPAPER");
        // Two entries again: the first entry and shore, since beach was deleted above.
        assertEquals(2, find(find(page.getWindow().getDecorView(), WallpaperLocalView.class), GridView.class)
                .getAdapter().getCount());
    }

    @Test
    public void aPremiumThemeStaysLockedUntilAnAdvertisedAppIsInstalled() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // A package name ending in .premium is what the store treats as a locked theme here; it
        // lands at index 3 after the built-ins.
        installTheme("com.example.theme.gold.premium", "Gold", "com.welrovan.lollilauncher.themes");
        ThemeTabActivity page = openTab(openStore(), "THEME");
        GridView installed = find(page.installedTab, GridView.class);

        // Nothing recorded yet: the store offers the list of advertised apps.
        chooseAction(installed, 3, context.getString(R.string.theme_apply));
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // With no recorded install, applying shows the offer to open the advertised-apps list.
        assertEquals(context.getString(R.string.theme_open_adlist_message),
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        offer.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Accepting starts an activity with extra_just_batmobiad set.
        assertTrue(Shadows.shadowOf(page).getNextStartedActivity().getBooleanExtra("extra_just_batmobiad", false));

        // A recorded app that is not among the advertised ones unlocks nothing.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_installed_ads_pkg", "com.example.other").commit();
        chooseAction(installed, 3, context.getString(R.string.theme_apply));
        // The recorded app is not an advertised one, so the store asks for a tap on an advertised
        // app instead.
        assertEquals(context.getString(R.string.theme_need_click_app_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // None of the broadcasts sent during this test applies a theme.
        for (Intent sent : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            assertFalse("com.welrovan.lollilauncher.ACTION_APPLY_THEME".equals(sent.getAction()));
        }
    }
}
