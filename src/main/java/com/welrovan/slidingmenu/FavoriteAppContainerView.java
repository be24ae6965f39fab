/*
 * Builds the sliding menu's favourite-apps row from a saved string of favourites. The constructor
 * reads that string from SettingsPrefs and turns it into an app list with AppUtils. It then hosts
 * one FavoriteAppsChildView as the only page of a ViewPager, whose height is one or two icon rows.
 * startLoading starts a fresh FavoriteAppsLoadTask and stopLoading cancels it; the task is given
 * this container, so it can reach the package-private fields.
 */
package com.welrovan.slidingmenu;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.ArrayList;

/**
 * The favourite apps row: up to nine apps and an add button, reloaded each time the menu opens.
 */
public class FavoriteAppContainerView extends BaseContainer {

    Context context;
    String appsString = "";
    /**
     * The favourites string that the current apps list was built from; the constructor sets it
     * right after the first load.
     */
    String loadedAppsString;
    ArrayList apps;
    FavoriteAppsChildView childView;
    private ViewPager pager;
    private FavoriteAppsLoadTask loadTask;

    public FavoriteAppContainerView(Context context, Handler handler, boolean fullScreen) {
        super(context);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.sidingmenu_favoriteapps_viewpager, this);
        TextView title = (TextView) findViewById(R.id.text_title);
        if (!fullScreen) {
            // Outside full-screen mode the title gets a wider left indent, taken from a dimension
            // resource; the other three paddings keep their values.
            title.setPadding((int) context.getResources().getDimension(R.dimen.sidebar_menu_margin_not_full_screen),
                    title.getPaddingTop(), title.getPaddingRight(), title.getPaddingBottom());
        }
        // The string has to be read first, because the apps are loaded from it and it is then
        // recorded as loaded.
        updateAppsString();
        apps = AppUtils.loadAppsFromString(context, appsString);
        loadedAppsString = appsString;
        childView = new FavoriteAppsChildView(context, apps, appsString, handler);
        ArrayList pages = new ArrayList();
        pages.add(childView);
        pager = (ViewPager) findViewById(R.id.favoriteapps_viewpager);
        pager.setAdapter(new ViewListPagerAdapter(pages));
        // Five or more apps need the second row; with four or fewer, one row is enough.
        setSecondRowVisible(this, apps.size() > 4);
    }

    /** Reads the saved favourites. */
    final void updateAppsString() {
        appsString = SettingsPrefs.getSidebarFavoriteApps(context);
    }

    /** The pager is one row of icons high, or two when the second row shows. */
    static void setSecondRowVisible(FavoriteAppContainerView view, boolean visible) {
        ViewGroup.LayoutParams params = view.pager.getLayoutParams();
        int row = view.getResources().getDimensionPixelSize(R.dimen.sidebar_app_row_height);
        // For example, a 72 px row gives a 144 px pager when the second row shows and a 72 px
        // pager when it doesn't.
        params.height = visible ? 2 * row : row;
        view.pager.setLayoutParams(params);
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // Each call makes a new task and keeps a reference to it, so that stopLoading can cancel
        // it.
        loadTask = new FavoriteAppsLoadTask(this);
        loadTask.execute();
    }

    @Override
    public void stopLoading() {
        super.stopLoading();
        if (loadTask != null) {
            // Passing true allows a running task to be interrupted; clearing the field turns a
            // second stopLoading into a no-op.
            loadTask.cancel(true);
            loadTask = null;
        }
    }
}
