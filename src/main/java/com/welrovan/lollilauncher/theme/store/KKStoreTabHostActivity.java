/*
 * Hosts the store screen as a TabActivity whose tabs are radio buttons for themes, lock screens,
 * wallpapers and apps. onCreate sets up config, inflates the layout and runs TabSetupTask.
 * setupTabIcons scales each tab drawable by the ratio of the normal to the large icon size. It
 * either listens for a "new app picks" broadcast or shows the highlighted apps icon at once. A
 * Google Play menu item appears only on the apps tab, and onDestroy unregisters the receiver and
 * cancels the setup task.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.ActionBar;
import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.BitmapIconDrawable;
import com.welrovan.lollilauncher.IconBitmapUtils;
import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;
import com.welrovan.lollilauncher.theme.store.config.ConfigConstants;
import com.welrovan.lollilauncher.util.AppUtils;

public class KKStoreTabHostActivity extends TabActivity
{
	
	TabHost tabHost;
	RadioGroup radioGroup;
    RadioButton appsTabButton;
    BroadcastReceiver appPicksReceiver;
    private Menu optionsMenu;
    String tabName;
    private TabSetupTask loadTask;
    float iconScale;
    ActionBar actionBar;
    
    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-Activity context. The tab extra is
     * added only when a tab name is given.
     */
    public static void start(Context paramContext, String paramString)
    {
    	Intent i = new Intent(paramContext, KKStoreTabHostActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (paramString != null) {
			i.putExtra("EXTRA_TAB_STRING", paramString);
		}
		paramContext.startActivity(i);
    }

    public KKStoreTabHostActivity() {
    	// The receiver is created with the activity so that setupTabIcons can register it and
    	// onDestroy can unregister it.
    	appPicksReceiver = new AppPicksReceiver(this);
	}

    /**
     * Does nothing until onCreateOptionsMenu has stored the menu. Otherwise it clears the menu
     * and, when asked, adds only the Google Play item.
     */
    final void updateMenu(boolean paramBoolean)
    {
        if (this.optionsMenu != null)
        {
            this.optionsMenu.clear();
            if (paramBoolean)
            {
                MenuItem localMenuItem = this.optionsMenu.add(getString(R.string.menu_google_play));
                // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the item always sits in the action bar.
                localMenuItem.setShowAsAction(2);
                localMenuItem.setIcon(R.drawable.pick_google_play);
            }
        }
    }

    // Scales the tab icons to the current icon size and sets them on the tab buttons.
    static void setupTabIcons(KKStoreTabHostActivity activity)
    {
        Resources resources = activity.getResources();
        // The ratio shrinks icons drawn at large size; for example 48 over 64 gives 0.75, so a
        // 96-pixel drawable gets 72-pixel bounds. setAppsTabIcon reads this field, so it must be
        // set first.
        activity.iconScale = resources.getDimension(R.dimen.app_icon_size) / resources.getDimension(R.dimen.app_icon_size_large);
        Drawable themeDrawable = resources.getDrawable(R.drawable.play_theme_tab_selector);
        themeDrawable.setBounds(0, 0, (int) (themeDrawable.getMinimumWidth() * activity.iconScale),
                (int) (themeDrawable.getMinimumHeight() * activity.iconScale));
        ((RadioButton) activity.findViewById(R.id.theme_tab)).setCompoundDrawables(null, themeDrawable, null, null);
        Drawable lockDrawable = resources.getDrawable(R.drawable.play_lock_tab_selector);
        lockDrawable.setBounds(0, 0, (int) (lockDrawable.getMinimumWidth() * activity.iconScale),
                (int) (lockDrawable.getMinimumHeight() * activity.iconScale));
        ((RadioButton) activity.findViewById(R.id.lock_tab)).setCompoundDrawables(null, lockDrawable, null, null);
        Drawable wallpaperDrawable = resources.getDrawable(R.drawable.play_wallpaper_tab_selector);
        wallpaperDrawable.setBounds(0, 0, (int) (wallpaperDrawable.getMinimumWidth() * activity.iconScale),
                (int) (wallpaperDrawable.getMinimumHeight() * activity.iconScale));
        ((RadioButton) activity.findViewById(R.id.wallpaper_tab)).setCompoundDrawables(null, wallpaperDrawable, null, null);
        // Assigned here because setAppsTabIcon and the receiver write the apps icon through this
        // field.
        activity.appsTabButton = (RadioButton) activity.findViewById(R.id.apps_tab);
        // The receiver is registered only in this branch. That is why onDestroy guards its
        // unregister call.
        if (!AppPicksConfigService.hasNewPicks(activity)) {
            Drawable appsDrawable = resources.getDrawable(R.drawable.play_apps_tab_selector);
            appsDrawable.setBounds(0, 0, (int) (appsDrawable.getMinimumWidth() * activity.iconScale),
                    (int) (appsDrawable.getMinimumHeight() * activity.iconScale));
            activity.appsTabButton.setCompoundDrawables(null, appsDrawable, null, null);
            activity.registerReceiver(activity.appPicksReceiver,
                    new IntentFilter("com.welrovan.lollilauncher.ACTION_APP_PICKS_IS_NEW"));
        } else {
            activity.setAppsTabIcon();
        }
        // Clears the new-picks flag once the icon has been chosen, so the next launch shows the
        // plain apps icon unless new picks arrive again.
        AppPicksConfigService.setPicksNew(activity, false);
    }
    
	@Override
	protected void onCreate(Bundle savedInstanceState)
    {
			// Runs before super.onCreate, so the config is ready before any other setup in this
			// activity.
			ConfigConstants.init(this);
			super.onCreate(savedInstanceState);
			setContentView(R.layout.play_main_activity);
	        loadTask = new TabSetupTask(this);
	        // Execute a predefined task
	        loadTask.execute();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu paramMenu)
	{
	    // Kept so updateMenu can rebuild the menu later when the apps tab becomes active.
	    this.optionsMenu = paramMenu;
	    if ((this.tabName != null) && (TextUtils.equals(this.tabName, "APPS")))
	    	updateMenu(true);
	    return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Matched by title because the item was added without an id. Every selection returns true.
		if (getString(R.string.menu_google_play).equals(item.getTitle())) {
			// Opens the Play Store browse activity directly by component. If that package is not
			// installed, a toast is shown instead.
			if (AppUtils.isAppInstalled(this, "com.android.vending")) {
				Intent i = new Intent();
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setAction(Intent.ACTION_MAIN);
                i.setComponent(new ComponentName("com.android.vending", "com.android.vending.AssetBrowserActivity"));
				startActivity(i);
			}
			else {
				Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}
	
	@Override
    protected void onDestroy() {
        // The exception is swallowed because the receiver is not registered when new picks were
        // present at setup.
        try {
        	unregisterReceiver(appPicksReceiver);
        }
        catch(Exception e){}
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        super.onDestroy();
    }
   
    /**
     * Builds the highlighted apps-tab icon. The light bitmap shows when checked or pressed, and
     * the normal bitmap shows otherwise. Both resources must be BitmapDrawables for the casts to
     * work.
     */
    protected final void setAppsTabIcon() {
    	Drawable activeStateDrawable = getResources().getDrawable(
    			R.drawable.play_tab_apps_light);
    	Drawable defaultStateDrawable = getResources().getDrawable(
    			R.drawable.play_tab_apps);
    	Bitmap activeBitmap = IconBitmapUtils.createIconBitmap(this,
    			((BitmapDrawable) activeStateDrawable).getBitmap());
    	Bitmap defaultBitmap = IconBitmapUtils.createIconBitmap(this,
    			((BitmapDrawable) defaultStateDrawable).getBitmap());
    	StateListDrawable states = new StateListDrawable();
    	states.addState(new int[] { android.R.attr.state_checked },
    			new BitmapIconDrawable(activeBitmap));
    	states.addState(new int[] { android.R.attr.state_pressed },
    			new BitmapIconDrawable(activeBitmap));
    	// The empty state set matches every state, and StateListDrawable uses the first match, so
    	// this default must be added last.
    	states.addState(new int[] {}, new BitmapIconDrawable(defaultBitmap));
    	// Scaled by iconScale like the other tab icons, so setupTabIcons must compute iconScale
    	// before calling this.
    	states.setBounds(0,0,(int)(states.getMinimumWidth()*this.iconScale), (int)(states.getMinimumHeight()*this.iconScale));
    	this.appsTabButton
    			.setCompoundDrawables(null, states, null, null);
    }
}
