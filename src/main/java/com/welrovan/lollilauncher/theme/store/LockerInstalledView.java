/*
 * Shows a grid of installed locker themes, found by querying activities for the locker theme
 * intent action. Each match becomes a ThemeInfo, and one package can appear only once. The static
 * selectedPackage marks the current theme; LockerOnlineView also reads it. onViewStart loads the
 * list once and builds the adapter, while refresh reloads the same list and notifies the adapter.
 * Tapping a theme opens a dialog of actions handled by LockerItemClickListener. applyTheme marks
 * the chosen theme current and sends a theme-change broadcast to the locker app.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.dialog.PasswordDialog;
import com.welrovan.lollilauncher.theme.store.model.ThemeInfo;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class LockerInstalledView extends TabView implements AdapterView.OnItemClickListener{
    public static int selectedPosition = 0;
    GridView gridView;
    List items;
    ThemeListAdapter adapter;
    private boolean needsReload = true;
    private List cachedItems = new ArrayList();
    Context context;
    /**
     * Maps each theme title to its position value. A later theme with the same title replaces the
     * earlier entry.
     */
    private HashMap labelPositions;
    private String actionName = "com.welrovan.locker.theme.action";
    /**
     * Static, so it is shared by every instance and read by LockerOnlineView.isCurrentTheme.
     */
    public static String selectedPackage;

    public LockerInstalledView(Context context) {
        super(context);
        this.context = context;
        inflateLayout();
    }

    public LockerInstalledView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public LockerInstalledView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    // Applies the theme at the given position, or offers to install the locker app if it is missing.
    static void applyTheme(LockerInstalledView view, int position) {
        // When the locker app is missing, an install prompt is shown. A theme that is already
        // current is left alone, so re-selecting it sends nothing.
        if (!AppUtils.isAppInstalled(view.context, "com.welrovan.locker")) {
            new AlertDialog.Builder(view.context, R.style.HoloLightAlertDialog).setTitle(R.string.notice)
                    .setMessage(R.string.not_install_locker_tips).setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.install, new LockerInstallDialogListener(view)).show();
        } else if (!((ThemeInfo) view.items.get(position)).isCurrent) {
            // Clears every flag before setting the chosen one, so at most one item stays current.
            for (int index = 0; index < view.items.size(); index++) {
                ((ThemeInfo) view.items.get(index)).isCurrent = false;
            }
            ((ThemeInfo) view.items.get(position)).isCurrent = true;
            selectedPackage = ((ThemeInfo) view.items.get(position)).packageName;
            String label = ((ThemeInfo) view.items.get(position)).title;
            // Only the package name is sent; the locker app does the switch itself.
            Intent intent = new Intent("com.welrovan.locker.action_change_theme");
            intent.putExtra("package_name", selectedPackage);
            view.context.sendBroadcast(intent);
            view.refreshAdapter();
            return;
        }
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    /**
     * Reuses the existing list object, which is the one given to the adapter, so refresh only has
     * to notify the adapter. Any exception or OutOfMemoryError is swallowed and leaves the list
     * empty or partly filled.
     */
    private void reloadThemes() {
        if (items != null) {
            items.clear();
        }
        else {
        	items = new ArrayList();
        }
        
        if (labelPositions == null) {
            labelPositions = new HashMap();
        }
        else {
        	labelPositions.clear();
        }
        try {
        	PackageManager packageManager = context.getPackageManager();
            Intent themeIntent = new Intent(actionName);
            List themeList = packageManager.queryIntentActivities(themeIntent, 0);
            collectInstalledThemes(packageManager, themeList);
        }
        catch (Exception e) {
        }
        catch (OutOfMemoryError e) {
        }
    }

    /**
     * Adds the installed themes from the given query results that are not listed yet.
     */
    private void collectInstalledThemes(PackageManager packageManager, List themeList) {
        // After reloadThemes clears the list this is 0, so positions start at the query index.
        int count = items.size();
        for (int index = 0; index < themeList.size(); ++index) {
            ResolveInfo resolveInfo = (ResolveInfo) themeList.get(index);
            ThemeInfo themeInfo = new ThemeInfo();
            themeInfo.packageName = resolveInfo.activityInfo.packageName;
            themeInfo.title = resolveInfo.activityInfo.loadLabel(packageManager).toString();
            themeInfo.isCurrent = TextUtils.equals(themeInfo.packageName, selectedPackage);
            // Position follows the query index, including skipped duplicates. For example, with
            // matches A, A, B, B ends up at list index 1 but gets position 2.
            themeInfo.position = index + count;
            
            boolean isExisted = false;
            // A package with several matching activities keeps only its first entry.
            Iterator iter = items.iterator();
            while (iter.hasNext()) {
            	ThemeInfo item = (ThemeInfo)iter.next();
            	if (TextUtils.equals(item.packageName, themeInfo.packageName)) {
            		isExisted = true;
            		break;
            	}
            }
            if (!isExisted) {
            	items.add(themeInfo);
            	labelPositions.put(themeInfo.title, themeInfo.position);
            }
            
        }
    }
    final void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

	@Override
	protected final void onViewStart() {
		super.onViewStart();
        // Loads only on the first start. After that, changes come through refresh.
        if(needsReload) {
        	reloadThemes();
            if (adapter != null) {
                // The old adapter is released before a new one is built over the reloaded list.
                adapter.release();
            }
            adapter = new ThemeListAdapter(context, items);
            gridView.setAdapter(adapter);
            needsReload = false;
        }
	}
	
	 @Override
	protected final void onViewCreate(Bundle paramBundle) {
		super.onViewCreate(paramBundle);
		// The grid is looked up here, so onViewCreate must run before onViewStart or refresh.
		gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
        labelPositions = new HashMap();
	}

	
	@Override
	public final void setCurrentTheme(String packageName) {
		// Must be set before themes load, because each ThemeInfo.isCurrent is computed from this
		// static value.
		selectedPackage = packageName;
        super.setCurrentTheme(packageName);
	}

	@Override
	protected final void onViewStop() {
		super.onViewStop();
	}
	
	@Override
	public final void refresh() {
		reloadThemes();
		refreshAdapter();
   }

	@Override
	protected final void onViewDestroy() {
		super.onViewDestroy();
		// Expects onViewStart to have created the adapter and list, since both are used here
		// without null checks.
		needsReload = false;
		adapter.release();
		items.clear();
		labelPositions.clear();
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int position, long paramLong) {
		int flags = getContext().getApplicationInfo().flags;
		PasswordDialog dialog = new PasswordDialog(context);
        String packName = ((ThemeInfo)items.get(position)).packageName;
        String packageLabel = ((ThemeInfo)items.get(position)).title;
        ListView gridView = new ListView(context);
        List list = new ArrayList();
        list.add(context.getString(R.string.theme_apply));
        list.add(context.getString(R.string.btn_share));
        list.add(context.getString(R.string.theme_rate));
        // Uninstall is offered only from the fifth item on, and never for this app's own package.
        // So the items at positions 0 to 3 always get just apply, share and rate.
        if (position != 0 && position != 1 && position != 2 && position != 3 && !TextUtils.equals(context.getPackageName(), packName)) {
            list.add(context.getString(R.string.theme_uninstall));
        }
        gridView.setAdapter(new StringListAdapter(context, list));
        dialog.setListView(gridView);
        // Width 320 is in pixels, because it is set on the layout params directly.
        gridView.getLayoutParams().width = 320;
        // The listener gets the position, package, label and dialog, so it can act on this theme
        // and close the dialog.
        gridView.setOnItemClickListener(new LockerItemClickListener(this,position,packName, packageLabel,dialog));
        dialog.show();
		
	}


}
