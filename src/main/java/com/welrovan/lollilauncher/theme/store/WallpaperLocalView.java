/*
 * Shows the local-wallpaper tab: a grid built from wallpapers in the theme cache, plus a
 * background import of wallpapers bundled in installed theme packages. loadInstalledThemes fills
 * installedThemes from several launcher theme intents. extractWallpaper copies each theme's
 * wallpaper resource to that theme's cache path. extractThemeWallpapers passes each copied file to
 * WallpaperCropperActivity.importWallpaper and broadcasts action_theme_install_update when any of
 * them was new. init registers installReceiver for that action, and release unregisters it.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.model.ThemeInfo;
import com.welrovan.lollilauncher.theme.store.util.ThemeCacheUtil;
import com.welrovan.lollilauncher.util.StreamUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WallpaperLocalView extends TabView {
    Activity activity;
    private GridView photoGrid;
    ChooseGridAdapter adapter;
    List localWallpapers;
    ColorDrawable placeholder;
    /**
     * Shared by loadInstalledThemes and collectThemes. It stays null until loadInstalledThemes
     * first runs, so collectThemes must not be called before that.
     */
    List installedThemes;
    /**
     * Both release, after unregistering, and clearInstallReceiver set this to null. release only
     * unregisters while it is non-null.
     */
    BroadcastReceiver installReceiver = new LocalWallpaperReceiver(this);

    private AdapterView.OnItemClickListener itemClickListener = new LocalItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new LocalItemLongClickListener(this);

    public WallpaperLocalView(Context context) {
    	super(context);
    	// The cast means the context passed in must be an Activity. It is used to start activities
    	// for results, register receivers and open other packages.
    	this.activity = (Activity)context;
        inflateLayout();
    }

    public WallpaperLocalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    	this.activity = (Activity)context;
        inflateLayout();
    }

    public WallpaperLocalView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    	this.activity = (Activity)context;
        inflateLayout();
    }

    /**
     * Reads the string resource theme_wallpaper in the theme package and uses its value as the
     * name of a drawable in that same package. The drawable's raw bytes are then copied to
     * themes.wallpaperPath. Returns false when either lookup finds no id or any step throws, and
     * closes the streams in finally in every case.
     */
    private boolean extractWallpaper(ThemeInfo themes) {
    	
    	InputStream in = null;
    	BufferedOutputStream out = null;
    	OutputStream fos = null;
    	try {
    		// No CONTEXT_INCLUDE_CODE flag is passed, so only the package's resources are read,
    		// not its code.
    		Context context = activity.createPackageContext(themes.packageName, Context.CONTEXT_IGNORE_SECURITY);
            Resources res = context.getResources();
            int id = res.getIdentifier("theme_wallpaper", "string", themes.packageName);
            int wallpaperId = 0;
            if (id > 0) {
	            String wallpaperName = res.getString(id);
	            wallpaperId = res.getIdentifier(wallpaperName, "drawable", themes.packageName);
	            if(wallpaperId > 0) {
		            in = res.openRawResource(wallpaperId);
		            fos = new FileOutputStream(new File(themes.wallpaperPath));
		            out = new BufferedOutputStream(fos);
		            // Bytes are written one at a time: first while at least 1024 are reported
		            // available, then the next loop drains the rest until read returns -1.
		            while(in.available() >= 1024) {
		            	out.write(in.read());
		            }
		            
		            int b;
		            while ((b = in.read()) != -1) {
		                out.write(b);
		            }
	            } else {
	            	return false;
	            }
            } else {
            	return false;
            }
            return true;
        } catch (Exception e) {
        	e.printStackTrace();
            return false;
        } finally {
        	StreamUtil.closeInput(in);
        	StreamUtil.closeOutput(out);
        	StreamUtil.closeOutput(fos);
        }
    }

    /**
     * Adds one ThemeInfo per resolved activity whose package is not yet in installedThemes.
     * Entries are appended as the loop runs, so a package matched twice, in this list or by an
     * earlier query, is kept once, with the label from its first match.
     */
    final void collectThemes(PackageManager pm, List list) {
        for (int i = 0; i < list.size(); i++) {
            ResolveInfo entry = (ResolveInfo) list.get(i);
            // skip packages that are already in the list
            boolean exists = false;
            for (Iterator iterator = installedThemes.iterator(); iterator.hasNext();) {
                ThemeInfo installInfo = (ThemeInfo) iterator.next();
                if (TextUtils.equals(installInfo.packageName, entry.activityInfo.packageName)) {
                    exists = true;
                }
            }

            if (!exists) {
                // Add this theme to the list
                ThemeInfo info = new ThemeInfo();
                info.title = entry.activityInfo.loadLabel(pm).toString();
                info.packageName = entry.activityInfo.packageName;
                // The file name comes from the label: a theme labelled Ocean gives
                // ThemeCacheUtil.basePath followed by Cache/Ocean.jpg. Two themes with the same
                // label share one file.
                info.wallpaperPath = ThemeCacheUtil.basePath + "Cache/" + info.title + ".jpg";
                installedThemes.add(info);
            }
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(activity).inflate(R.layout.play_wallpaper_online_view, this, true);
    }

    /**
     * Drops the reference without unregistering it, so release afterwards skips
     * unregisterReceiver.
     */
    static void clearInstallReceiver(WallpaperLocalView view) {
        view.installReceiver = null;
    }

    // Opens the system image picker
    static void openImagePicker(WallpaperLocalView view) {
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            view.activity.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.setType("image/*");
            intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
            view.activity.startActivityForResult(intent, 1);
        }
    }

    // Rebuilds the list of installed theme packages of the supported launchers
    static void loadInstalledThemes(WallpaperLocalView view) {
        if (view.installedThemes != null) {
            view.installedThemes.clear();
        } else {
            view.installedThemes = new ArrayList();
        }
        // The queries run in a fixed order, and a package found by an earlier query is skipped by
        // later ones. Any exception or OutOfMemoryError is swallowed, which keeps the themes
        // collected before it.
        try {
            PackageManager packageManager = view.activity.getPackageManager();
            view.collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
            view.collectThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
            view.collectThemes(packageManager,
                    packageManager.queryIntentActivities(new Intent("com.welrovan.lollilauncher.themes"), 0));
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("com.fede.launcher.THEME_ICONPACK");
            view.collectThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
            Intent intent2 = new Intent("android.intent.action.MAIN");
            intent2.addCategory("com.anddoes.launcher.THEME");
            view.collectThemes(packageManager, packageManager.queryIntentActivities(intent2, 0));
        } catch (Exception | OutOfMemoryError e) {}
    }

    // Imports the wallpaper of each installed theme and announces it if any was new
    @SuppressWarnings("unchecked")
    static void extractThemeWallpapers(WallpaperLocalView view) {
        boolean updated = false;
        // importWallpaper runs only after extraction succeeds. It returns false when the file is
        // already stored, so the broadcast goes out only if at least one wallpaper was newly
        // imported.
        for (ThemeInfo info : (List<ThemeInfo>) view.installedThemes) {
            if (view.extractWallpaper(info)
                    && WallpaperCropperActivity.importWallpaper(view.activity, Uri.fromFile(new File(info.wallpaperPath)), true)) {
                updated = true;
            }
        }
        if (updated) {
            view.activity.sendBroadcast(new Intent("action_theme_install_update"));
        }
    }

    @Override
    public final void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 1: an "order" extra of "finish" closes the activity. Otherwise the uri in
        // getData(), or else the first uri in the clip data, opens the cropper with the same
        // request code, so its result also comes back here.
        if (requestCode == 1 &&
            resultCode == Activity.RESULT_OK) {
            // With null data on a successful request 1, nothing runs here, not even
            // super.handleActivityResult.
            if (data != null) {
	            if (data.getStringExtra("order") != null && data.getStringExtra("order").equals("finish")) {
	            	activity.finish();
	            } else if (data.getData() != null) {
	            	Intent intent = new Intent(activity, WallpaperCropperActivity.class);
	                intent.setData(data.getData());
	                activity.startActivityForResult(intent, requestCode);
	            } else if (Build.VERSION.SDK_INT >= 16 && data.getClipData() != null
	                    && data.getClipData().getItemCount() > 0) {
	            	Intent intent = new Intent(activity, WallpaperCropperActivity.class);
	                intent.setData(data.getClipData().getItemAt(0).getUri());
	                activity.startActivityForResult(intent, requestCode);
	            }
	    		super.handleActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Listens for the same action that extractThemeWallpapers broadcasts. It is registered
        // before the refresh thread starts.
        activity.registerReceiver(installReceiver, new IntentFilter("action_theme_install_update"));
        Thread installedThemeThread = new Thread(new LocalRefreshRunnable(this));
        installedThemeThread.start();
        localWallpapers = ThemeCacheUtil.getLocalWallpapers();
        placeholder = new ColorDrawable(Color.parseColor("#55666666"));
        photoGrid = (GridView) findViewById(R.id.photo_grid);

        adapter = new ChooseGridAdapter(this, (byte) 0);
        photoGrid.setAdapter(adapter);
        photoGrid.setOnItemClickListener(itemClickListener);
        photoGrid.setOnItemLongClickListener(itemLongClickListener);
    }

    @Override
    protected final void release() {
        super.release();
        // A second release, or one after clearInstallReceiver, finds the field null and does not
        // unregister again.
        if (installReceiver != null) {
            activity.unregisterReceiver(installReceiver);
            installReceiver = null;
        }
    }
    /** Tells the user that the installed themes' wallpapers were added to the list. */
    final void showSuccessTips() {
        Toast.makeText(activity, R.string.theme_wallpapers_imported, Toast.LENGTH_SHORT).show();
    }

}
