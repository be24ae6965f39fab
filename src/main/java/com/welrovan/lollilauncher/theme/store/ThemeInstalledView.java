/*
 * Lists the themes that can be applied in a grid: three built-in entries, followed by each
 * installed package whose activity answers one of five theme or icon-pack intents. Tapping the
 * first entry opens the color theme settings. Any other entry opens a dialog offering apply,
 * share, rate and, for other packages, uninstall, which ThemeItemClickListener handles. applyTheme
 * may first hold back a premium package until an advertised app is installed; it then shows a
 * progress dialog and posts ApplyThemeRunnable to the handler, and finishApplying closes that
 * dialog and refreshes the grid. The host must call setCurrentPackage and onTabCreate before
 * onTabStart, because the current package marks the entries and onTabCreate creates the grid and
 * the handler.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.welrovan.ad.AdConfigHelper;
import com.welrovan.analytics.AnalyticsTracker;
import com.welrovan.lollilauncher.LauncherApplication;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.ads.AdPackageManager;
import com.welrovan.lollilauncher.dialog.PasswordDialog;
import com.welrovan.lollilauncher.theme.ColorThemeConfigActivity;
import com.welrovan.lollilauncher.theme.store.model.ThemeInfo;
import com.welrovan.lollilauncher.util.AppUtils;

import com.umeng.a.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class ThemeInstalledView extends TabView implements AdapterView.OnItemClickListener {

    private GridView themeGrid;

    /**
     * ThemeInfo entries in display order. Each entry's position equals its index, which grid
     * clicks and applyTheme use to index into this list directly.
     */
    List themes;

    private ThemeListAdapter adapter;

    Context context;

    ProgressDialog progressDialog;

    /**
     * Maps each listed package name to its position. loadThemes rebuilds it together with themes,
     * and onTabDestroy clears it.
     */
    HashMap positionMap;

    /**
     * Package of the applied theme, which isCurrentTheme compares against while entries are built;
     * setCurrentPackage substitutes this app's package name for null.
     */
    String currentPackage;

    /**
     * Makes onTabStart load the list and build the adapter only once. onTabDestroy also clears it,
     * so a start after destroy does not reload.
     */
    private boolean firstLoad = true;

    /**
     * Created in onTabCreate and used by applyTheme to post ApplyThemeRunnable, so onTabCreate
     * must run before any theme is applied.
     */
    Handler handler;

    /**
     * While true, applyWallpaperFromPackage sets nothing and returns false.
     */
    boolean wallpaperSet = false;

    public ThemeInstalledView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ThemeInstalledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Appends one entry per package that is not already listed. The first occurrence wins, so the
     * query order in loadThemes decides where a package that answers several intents is placed. A
     * position is the entry's index in the list, which ApplyThemeRunnable looks entries up by.
     */
    private void addThemesFromPackages(PackageManager pm, List packages) {
        for (int i = 0; i < packages.size(); i++) {
            ResolveInfo package_info = (ResolveInfo) packages.get(i);

            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.packageName = package_info.activityInfo.packageName;
            themeInfo.title = package_info.activityInfo.loadLabel(pm)
                    .toString();
            themeInfo.isCurrent = isCurrentTheme(themeInfo.packageName);
            // The position is taken before the duplicate check, and a skipped duplicate leaves the
            // size unchanged, so positions stay contiguous.
            themeInfo.position = themes.size();

            boolean packageExist = false;
            // The scan also covers the three built-in entries, so a package with the same name as
            // a built-in entry is dropped as well.
            for (Iterator iterator = themes.iterator(); iterator.hasNext();) {
                ThemeInfo info = (ThemeInfo) iterator.next();
                if (TextUtils.equals(info.packageName, themeInfo.packageName)) {
                    packageExist = true;
                    break;
                }
            }
            if(packageExist == false) {
                themes.add(themeInfo);
                positionMap.put(themeInfo.packageName, themeInfo.position);
            }
        }
    }

    private boolean isCurrentTheme(String packageName) {
        return TextUtils.equals(packageName, currentPackage);
    }

    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this,
                true);
    }

    /**
     * Rebuilds the list and the map from scratch, refilling the existing list object rather than
     * replacing it. The built-in entries take positions 0 to 2, with the color theme at 0, which
     * onItemClick relies on. Installed packages follow in query order: three intent actions first,
     * then two launcher categories combined with ACTION_MAIN.
     */
    private void loadThemes() {
        if (themes != null) {
            themes.clear();
        } else {
            themes = new ArrayList();
        }
        if (positionMap == null) {
            positionMap = new HashMap();
        } else {
            positionMap.clear();
        }
        ThemeInfo colorTheme = new ThemeInfo();
        colorTheme.title = context.getString(R.string.android_color_theme);
        colorTheme.packageName = "com.welrovan.lollilauncher.colortheme";
        colorTheme.isCurrent = isCurrentTheme(colorTheme.packageName);
        colorTheme.position = 0;
        themes.add(colorTheme);
        positionMap.put(colorTheme.packageName, colorTheme.position);

        ThemeInfo lollipopTheme = new ThemeInfo();
        lollipopTheme.title = context.getString(R.string.android_l_theme);
        lollipopTheme.packageName = "com.welrovan.lollilauncher.androidL";
        lollipopTheme.isCurrent = isCurrentTheme(lollipopTheme.packageName);
        lollipopTheme.position = 1;
        themes.add(lollipopTheme);
        positionMap.put(lollipopTheme.packageName, lollipopTheme.position);

        ThemeInfo nativeTheme = new ThemeInfo();
        nativeTheme.title = context.getString(R.string.native_theme);
        nativeTheme.packageName = "native";
        nativeTheme.isCurrent = isCurrentTheme(nativeTheme.packageName);
        nativeTheme.position = 2;
        themes.add(nativeTheme);
        positionMap.put(nativeTheme.packageName, nativeTheme.position);

        // An exception or OutOfMemoryError ends the remaining queries at that point, while the
        // built-in entries and any packages already added stay listed.
        try {
            PackageManager pm = context.getPackageManager();
            List theme_packages = pm.queryIntentActivities(
                    new Intent("com.gau.go.launcherex.theme"), 0);
            addThemesFromPackages(pm, theme_packages);
            theme_packages = pm.queryIntentActivities(
                    new Intent("org.adw.launcher.THEMES"), 0);
            addThemesFromPackages(pm, theme_packages);
            theme_packages = pm.queryIntentActivities(
                    new Intent("com.welrovan.lollilauncher.themes"), 0);
            addThemesFromPackages(pm, theme_packages);

			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory("com.fede.launcher.THEME_ICONPACK");
			theme_packages = pm.queryIntentActivities(intent, 0);
			addThemesFromPackages(pm, theme_packages);

			intent = new Intent(Intent.ACTION_MAIN);
			intent.addCategory("com.anddoes.launcher.THEME");
			theme_packages = pm.queryIntentActivities(intent, 0);
            addThemesFromPackages(pm, theme_packages);

        } catch (Exception e) {
            HashMap map = new HashMap();
            map.put("type", "ex_initThemeData");
        } catch (OutOfMemoryError e) {
            HashMap map = new HashMap();
            map.put("type", "oom_initThemeData");
        }
    }

    // Called once a theme has been applied: closes the progress dialog and refreshes the grid
    static void finishApplying(ThemeInstalledView view) {
        // The null check covers calls made when applyTheme never created a progress dialog.
        if (view.progressDialog != null) {
            view.progressDialog.dismiss();
        }
        view.refreshAdapter();
    }

    final void refreshAdapter() {
        // Does nothing until onTabStart has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final void onTabStart() {
        super.onTabStart();
        // Only the first start loads the list; later starts reuse it until refresh reloads it. Any
        // earlier adapter is released before it is replaced.
        if (firstLoad) {
            loadThemes();
            if (adapter != null) {
                adapter.release();
            }
            adapter = new ThemeListAdapter(context, themes);
            themeGrid.setAdapter(adapter);
            firstLoad = false;
        }
    }

    /**
     * A package ending in ".premium" that is not in the ThemeAdPackageLoader map has to be unlocked
     * before it can be applied. Unlocking needs one of the packages stored in
     * pref_installed_ads_pkg to also appear in the AdPackageManager list.
     */
    public final void applyTheme(int position) {
        // position indexes themes directly, so it must come from the list as it currently stands.
        ThemeInfo themeInfo = (ThemeInfo)themes.get(position);
        String tempPackageName = themeInfo.packageName;
        boolean applyThemeFailed = false;
        // a premium theme is unlocked once one of the advertised apps is installed
        if(tempPackageName.endsWith(".premium")){
            if(!ThemeAdPackageLoader.loadThemeAdPackages(context).containsKey(tempPackageName)){
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context);
                String packages = defaultPrefs.getString("pref_installed_ads_pkg", "");
                String[] split = packages.split(";");
                // An empty preference splits into a single empty string, which this test treats as
                // no stored packages; for example, "a;b" gives two entries and passes.
                if(split.length > 1 || !"".equals(split[0])){
                    List<String> adPackages2 = AdPackageManager.getInstance(context).getAdPackages();
                    boolean hasInstalled = false;
                    // Stored packages are tried in order. The first one found in the advertised
                    // list unlocks the theme, and the loop stops there.
                    for(String pkg : split){
                        for(String adPackage : adPackages2){
                            if(adPackage.equals(pkg)){
                                hasInstalled = true;
                                break;
                            }
                        }
                        if(hasInstalled){
                            AdConfigHelper.recordAdPackage(context, pkg);

                            SharedPreferences sharedPreferences = context.getSharedPreferences("theme_ad_pref", Context.MODE_PRIVATE);
                            // The stored set is copied before the new record is added, because a
                            // set returned by getStringSet must not be modified. Each record is
                            // the theme package, then ";;", then the ad package.
                            Set<String> old = sharedPreferences.getStringSet("pref_theme_ad_packagename", null);
                            String add = tempPackageName + ";;" + pkg;
                            Set<String> newset = null;
                            if (old == null) {
                                newset = new HashSet<String>(0);
                            } else {
                                newset = new HashSet<String>(old);
                            }
                            newset.add(add);
                            sharedPreferences.edit()
                                    .putStringSet("pref_theme_ad_packagename", newset)
                                    .commit();
                            AnalyticsTracker.getInstance(context).logEvent("click_apply_has_one_ad_app_actived");
                            b_2.a(context, "click_apply_has_one_ad_app_actived");
                            Toast.makeText(context, "You had unlock this theme", Toast.LENGTH_LONG).show();
                            break;
                        }
                    }
                    // No stored package is advertised, so the theme stays locked and the dialog's
                    // only button dismisses it.
                    if(!hasInstalled){
                        applyThemeFailed = true;
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setTitle(getResources().getString(R.string.premium_theme_title));
                        dialog.setMessage(getResources().getString(R.string.theme_need_click_app_message));
                        dialog.setPositiveButton(getResources().getString(R.string.got_it), new DismissClickListener(this)).create().show();
                    }
                }else{
                    // No packages are stored yet, so the dialog's button leads to the ad list
                    // through AdAppClickListener.
                    applyThemeFailed = true;
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle(getResources().getString(R.string.premium_theme_title));
                    dialog.setMessage(getResources().getString(R.string.theme_open_adlist_message));
                    dialog.setPositiveButton(getResources().getString(R.string.goto_ad_list), new AdAppClickListener(this)).create().show();
                }
            }
        }
        // An unlock earlier in this same call lets the apply go ahead. Choosing the theme that is
        // already current does nothing. ApplyThemeRunnable runs on the handler 100 ms after the
        // progress dialog is shown.
        if(!applyThemeFailed&&!themeInfo.isCurrent) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(context.getString(R.string.applying_theme));
            progressDialog.show();
            handler.postDelayed(new ApplyThemeRunnable(this,position),100l);
        }
    }

    @Override
    protected final void onTabCreate(Bundle savedInstanceState) {
        super.onTabCreate(savedInstanceState);
        // Must run before onTabStart, which sets the adapter on themeGrid, and before applyTheme,
        // which posts to handler.
        themeGrid = (GridView) findViewById(R.id.grid_view);
        themeGrid.setOnItemClickListener(this);

        positionMap = new HashMap();
        handler = new ThemeInstalledHandler(this);
    }

    @Override
    public final void setCurrentPackage(String currentPackage) {
        this.currentPackage = currentPackage;
        // Entries that are already built keep their isCurrent value until the next loadThemes.
        if (this.currentPackage == null) {
            this.currentPackage = context.getPackageName();
        }
        super.setCurrentPackage(currentPackage);
    }

    @Override
    protected final void onTabStop() {
        super.onTabStop();
    }

    protected final boolean applyWallpaperFromPackage(String packagename) {
        // Reads the string resource theme_wallpaper in the theme package, then looks up a drawable
        // named by that string; for example, a value of wp_main resolves the drawable wp_main.
        // getIdentifier returns 0 for a missing name, hence the two > 0 checks.
        try {
            Context pkgxt = context.createPackageContext(packagename,
                    Context.CONTEXT_IGNORE_SECURITY);
            Resources res = pkgxt.getResources();
            int id_wallpaper = res.getIdentifier("theme_wallpaper", "string",
                    packagename);
            if (id_wallpaper > 0) {
                String wallpaperfile = res.getString(id_wallpaper);
                id_wallpaper = res.getIdentifier(wallpaperfile, "drawable",
                        packagename);
                if (id_wallpaper > 0 && !wallpaperSet) {
                    AppUtils.setWallpaperFromResource(LauncherApplication.getAppContext(), res, id_wallpaper);
                    return true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final void refresh() {
        // Unlike onTabStart, this reloads on every call and then notifies the adapter if one
        // exists.
        loadThemes();
        refreshAdapter();
    }

    @Override
    protected final void onTabDestroy() {
        // Releases the adapter and empties the list and the map; it expects onTabStart to have
        // created the adapter already.
        super.onTabDestroy();
        firstLoad = false;
        adapter.release();

        themes.clear();
        positionMap.clear();
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {

        HashMap map = new HashMap();
        // Position 0 is always the color theme built in loadThemes, so it opens that theme's
        // settings instead of the action dialog.
        if(position == 0) {
            //launch ColorTheme Config page
            ColorThemeConfigActivity.launch(context);
        } else {
            final PasswordDialog dialog = new PasswordDialog(context);

            String currentPackage = ((ThemeInfo) themes.get(position)).packageName;
            String currentTitle = ((ThemeInfo) themes.get(position)).title;

            ListView listView = new ListView(context);
            List<String> stringList = new ArrayList<String>();
            stringList.add(context.getString(R.string.theme_apply));
            stringList.add(context.getString(R.string.theme_share));
            stringList.add(context.getString(R.string.theme_rate));

            // Uninstall is offered only for packages other than this app's own.
            if (!TextUtils.equals(context.getPackageName(), currentPackage)) {
                stringList.add(context.getString(R.string.theme_uninstall));
            }
            listView.setAdapter(new StringListAdapter(context, stringList));
            dialog.setContentView(listView);
            // The layout params are read only after the list has become the dialog's content,
            // since a new ListView without a parent has none.
            android.view.ViewGroup.LayoutParams llp = listView
                    .getLayoutParams();
            llp.width = (int) getResources().getDimension(
                    R.dimen.theme_install_choose_list_wigth);
            // The listener receives the position, the package and title read above, and the dialog
            // itself.
            listView.setOnItemClickListener(new ThemeItemClickListener(this,
                    position, currentTitle, currentPackage, dialog));
            dialog.show();
        }
        map.put("type", "installedTab_clickPosition: " + position);
    }

    /** True while ApplyThemeRunnable waits for the theme's install to finish. */
    boolean applying;

    /** Whether pkg is still being installed; the store starts no installs, so none is. */
    boolean isInstalling(String pkg) {
        return false;
    }

}
