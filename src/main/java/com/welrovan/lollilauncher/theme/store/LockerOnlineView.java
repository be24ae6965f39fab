/*
 * Shows a grid of locker themes loaded in the background by LockerThemeLoadTask. loadThemes clears
 * the list and starts the task on the thread pool, with type 1 on the first start and type 2 on
 * refresh. The static helpers take the view as an argument to rebuild or notify its adapter. Other
 * helpers read the raw theme config, filter out installed packages and test against the installed
 * tab's current package. Tapping a theme opens its market page.
 */
package com.welrovan.lollilauncher.theme.store;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.model.ThemeInfo;
import com.welrovan.lollilauncher.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LockerOnlineView extends TabView implements AdapterView.OnItemClickListener{
    List items;
    ThemeListAdapter adapter;
    GridView gridView;
    Context context;
    private boolean needsLoad = true;
    LockerThemeLoadTask loadTask;
    int page = 0;
    ProgressDialog progressDialog;
    /**
     * Static flag read by LockerThemeTabActivity.selectPage to decide whether to show its
     * applying-theme progress dialog.
     */
    public static boolean isThemeApplying;

    /**
     * Only this constructor stores the shared progress dialog. The other two leave it null.
     */
    public LockerOnlineView(Context context, ProgressDialog progressDialog) {
        super(context);
        this.context = context;
        inflateLayout();
        this.progressDialog = progressDialog;
    }

    public LockerOnlineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflateLayout();
    }

    public LockerOnlineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflateLayout();
    }

    /**
     * Returns a new list of the packages that are not installed, in the original order. For
     * example, ["a", "b"] with b installed gives ["a"]. Null input returns null, and an empty list
     * gives an empty list.
     */
    public static List filterUninstalled(Context paramContext, List packList)
    {
        if (packList != null) {
            List aList = new ArrayList();
            Iterator iter=packList.iterator();

            while (iter.hasNext()) {
                String packageName = (String)iter.next();
                if (!AppUtils.isAppInstalled(paramContext, packageName)) {
                    aList.add(packageName);
                }
            }
            return aList;
        }
        else {
            return null;
        }
    }

    private void loadThemes(int type) {
        if (items != null) {
            items.clear();
        }
        else {
        	items = new ArrayList();
        }
        
        // The type goes to the task as its single Integer parameter. THREAD_POOL_EXECUTOR lets it
        // run alongside other AsyncTasks instead of waiting in the default serial queue.
        loadTask = new LockerThemeLoadTask(this, (byte) 0);
        loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Integer[] {type});
    }

    /**
     * Compares with the installed tab's static selection. It is also true when both values are
     * null.
     */
    static boolean isCurrentTheme(String packageName) {
        return TextUtils.equals(packageName, LockerInstalledView.selectedPackage);
    }

    private void inflateLayout() {
        LayoutInflater.from(context).inflate(R.layout.theme_list_view, this, true);
    }

    /**
     * Reads the raw locker theme configuration resource.
     *
     * @return The trimmed contents, or {@code null} if it is empty or cannot be read.
     */
    final String readConfigFile() {
        String str = null;
        InputStream inputStream = getResources().openRawResource(R.raw.locker_theme_config);
        try {
            // available() sets the buffer size, and one read call fills it. Only the bytes that
            // read reports are decoded, using the platform default charset.
            byte[] bytes = new byte[inputStream.available()];
            int length = inputStream.read(bytes);
            // A read of 0 or -1 bytes leaves str null. An IOException does the same.
            if (length > 0) {
                str = new String(bytes, 0, length).trim();
            }
        }
        catch (IOException e) {
        	
        }
        finally {
            try {
                inputStream.close();
            }
            catch (IOException e) {
            	
            }
        }
        return str;
    }

    /**
     * Releases the old adapter before wrapping the current items list in a new one.
     */
    static void resetAdapter(LockerOnlineView view) {
        if (view.adapter != null) {
            view.adapter.release();
        }
        view.adapter = new ThemeListAdapter(view.context, view.items);
        view.gridView.setAdapter(view.adapter);
    }

    static void notifyAdapterChanged(LockerOnlineView view) {
        if (view.adapter != null) {
            view.adapter.notifyDataSetChanged();
        }
    }

	@Override
	protected final void onViewStart() {
		super.onViewStart();
        // Loads once with type 1. Later reloads go through refresh with type 2.
        if(needsLoad) {
                loadThemes(1);
            needsLoad = false;
        }
	}
	
	 @Override
	protected final void onViewCreate(Bundle paramBundle) {
		super.onViewCreate(paramBundle);
		gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);
	}

	@Override
	protected final void onViewStop() {
		super.onViewStop();
	}
	
	@Override
	public final void refresh() {
		// Cancels a running load first, so two tasks do not fill the list at once. loadThemes then
		// clears the list right away.
		if (loadTask != null) {
            loadTask.cancel(true);
        }
        loadTask = null;
                loadThemes(2);
   }

	@Override
	protected final void onViewDestroy() {
		super.onViewDestroy();
		needsLoad = false;
		if (items != null) {
			items.clear();
		}
		
		if (adapter != null) {
			adapter.release();
		}

		if (loadTask != null) {
			loadTask.cancel(true);
			loadTask = null;
		}
	}

	@Override
	public void onItemClick(AdapterView paramAdapterView, View paramView,
			int position, long paramLong) {
		// Opens the market page for the tapped theme's package.
		ThemeInfo localThemeInfo = (ThemeInfo)items.get(position);
        AppUtils.openMarket(context, localThemeInfo.packageName);
	}


}
