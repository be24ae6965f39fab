/*
 * Shows the clock widget themes in a grid over the wallpaper and saves the chosen theme key to
 * settings. onCreate reads the start extras and resolves the starting theme, the theme package's
 * context and the inflaters. The first onWindowFocusChanged then starts LoadThemesTask, which
 * fills themes through addTheme and installs a ThemeAdapter. Grid clicks run 50 ms later as
 * ItemClickRunnable, which moves selectedIndex and stores the theme. When the window loses focus
 * and the stored theme differs from the starting one, an update broadcast is sent.
 */
package com.welrovan.kkwidget.clock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

public class ClockSettingActivity extends Activity implements AdapterView.OnItemClickListener {

    /**
     * Posts the delayed click runnables on the main thread's looper.
     */
    private Handler handler;
    /**
     * True until the first window focus change, which triggers the single theme load.
     */
    private boolean firstFocus = true;
    private int startType;
    private boolean isDropWidget;

    ProgressBar progressBar;
    GridView gridView;
    List themes;
    String currentTheme;
    /**
     * Index in themes of the selected entry, or -1 when none is selected.
     */
    int selectedIndex = -1;
    LayoutInflater inflater;
    LayoutInflater themeInflater;
    Context themeContext;
    ThemeAdapter adapter;

    /**
     * Called from LoadThemesTask's background work; the index is taken before appending, so
     * selectedIndex points at the new entry, and if several entries are selected the last one
     * wins.
     */
    final void addTheme(int layoutId, String key, boolean selected, boolean fromThemePackage) {
        if (selected) {
            selectedIndex = themes.size();
        }
        themes.add(new ClockThemeItem(layoutId, key, selected, fromThemePackage));
    }


    /**
     * Starts this activity with the start type and drop-widget flag that onCreate reads back.
     */
    public static void launch(Context context, int startType, boolean isDropWidget) {
        Intent it = new Intent(context, ClockSettingActivity.class);
        it.putExtra("extra_start_type", startType);
        it.putExtra("extra_is_drop_widget", isDropWidget);
        context.startActivity(it);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);                                
        setContentView(R.layout.kk_clock_theme_list_view);
        // Defaults to 102 when the extra is absent.
        startType = getIntent().getIntExtra("extra_start_type", 102);
        isDropWidget = getIntent().getBooleanExtra("extra_is_drop_widget", false);

        progressBar = (ProgressBar) findViewById(R.id.kk_clock_progressbar);
        progressBar.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.kk_clock_grid_view);
        // setBackground exists only from Jelly Bean; older releases use the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        	gridView.setBackground(getWallpaper());
        } else {
        	gridView.setBackgroundDrawable(getWallpaper());
        }
        gridView.setOnItemClickListener(this);

        handler = new ActivityHandler(this);
        themes = new ArrayList();
        // Type 101 begins with an empty current theme, so any stored theme counts as changed on
        // focus loss; 102 begins with the stored theme; any other value leaves currentTheme null.
        switch (startType) {
            case 101:
                currentTheme = "";
                break;
            case 102:
                currentTheme = SettingsPrefs.getClockTheme(ClockSettingActivity.this);
                break;
        }
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without the theme package, themeContext and themeInflater stay null, and LoadThemesTask
        // then adds no theme-package entries.
        try {
            themeContext = createPackageContext("com.welrovan.kkwidget.kkclockwidgettheme", Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (themeContext != null) {
            themeInflater = (LayoutInflater) themeContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        firstFocus = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();     
        inflater = null;
        themeInflater = null;
        themeContext = null;
        progressBar = null;
        // Releasing the adapter also empties the shared themes list.
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click is handled 50 ms later on the handler rather than inside this callback.
        handler.postDelayed(new ItemClickRunnable(this, position), 50);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Loading starts on the first focus change rather than in onCreate, and on the thread-pool
        // executor, so it does not wait behind other AsyncTasks.
        if (firstFocus) {
            new LoadThemesTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Integer) null);
            firstFocus = false;
        }
        // On focus loss the stored theme is compared with the starting one; e.g. starting as type
        // 102 on theme A and picking B sends the broadcast.
        if (!hasFocus) {
            String currentClockTheme = SettingsPrefs.getClockTheme(ClockSettingActivity.this);
            if (!TextUtils.equals(currentTheme, currentClockTheme)) {
                switch (startType) {
                    case 101:
                        // For type 101 the broadcast goes out only when some entry is selected,
                        // and it carries the drop-widget flag.
                        if (selectedIndex != -1) {
                            Intent it = new Intent("action_clock_view_update");
                            it.putExtra("extra_is_drop_widget", isDropWidget);
                            sendBroadcast(it);
                        }
                        break;
                    default:
                        sendBroadcast(new Intent("action_clock_view_update"));
                        break;
                }
            }
        }
        super.onWindowFocusChanged(hasFocus);
    }
}
