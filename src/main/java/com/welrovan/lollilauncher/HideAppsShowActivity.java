/*
 * Lists either the hidden apps (mode 1001) or the private-folder apps (mode 1002) in a
 * SimpleHideAppsView, with the mode taken from the launch intent. onCreate loads the stored list
 * for that mode from settings, and refreshList parses it into the view. Results from the edit
 * screens (request 33 or 69) save the new list, switch the mode and parse again. A screen-off
 * receiver is registered in onCreate and unregistered in onDestroy, while isShowing follows
 * onResume and onPause.
 */
package com.welrovan.lollilauncher;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.ArrayList;
import java.util.Iterator;

/** 
 * Shows the hidden apps or the apps of the private folder.
 */
public class HideAppsShowActivity extends Activity {
    
	private final  BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);       
    /**
     * The raw stored list: ';'-separated package names in mode 1001, and a string given to
     * AppUtils.parseComponentNames in mode 1002.
     */
    String appList;
    int requestCode = 1001;    
    private ArrayList hiddenPackages = new ArrayList();
    ArrayList privateApps = new ArrayList();
    private SimpleHideAppsView appsView;
    
    public static boolean sPrivateMode = false;

    /** True while this screen is in front; the drawer then keeps its content hidden. */
    static boolean isShowing;
    
    /**
     * The screen is marked as opened in settings before it starts. startActivity is used, so the
     * caller gets no result back.
     */
    public static void launch( Activity activity, int _requestCode) {
		SettingsPrefs.setHideAppsOpened(activity, true);    	
		Intent intent = new Intent(activity, HideAppsShowActivity.class);
		intent.putExtra("extra_request_code", _requestCode);
		activity.startActivity(intent);
	} 
    
    
    private void setAppList( String aPackages) {
    	appList = aPackages;
    	refreshList( false);
    }
    
    /**
     * update true skips appsView.refresh. In mode 1001 the list is split on ';' and empty parts
     * are skipped. When sUseFilteredApps is set, packages that match any filtered component's
     * package are dropped. For example, "a;b;;" with b filtered gives [a]. Any other mode value
     * leaves both lists as they are.
     */
    private void refreshList( boolean update) {
    	switch (requestCode) {
	    	case 1001:	    		
	    		if(null == hiddenPackages )
	    			hiddenPackages = new ArrayList();
	    		else {
	    			hiddenPackages.clear();
	    		}
	    		
	    		if( appList != null) {
	    			ArrayList<ComponentName> apps = null;
	    			if (Launcher.sUseFilteredApps) {
	    				apps = AppUtils.parseComponentNames(SettingsPrefs.getFilteredApps(this));
	    			}
		            String[] packages = appList.split(";");
		        	for (int i = 0; i < packages.length; i++) {
		        		if( packages[i] == null || packages[i].isEmpty())
		        			continue;
		        		boolean contains = false;
		        		if (apps != null) {
			        		Iterator<ComponentName> iterator = apps.iterator();
			        		while (iterator.hasNext()) {
				        		if (TextUtils.equals(iterator.next().getPackageName(), packages[i])) {
				        			contains = true;
				        			break;
				        		}
			        		}
		        		}
		        		if( !contains)
		        			hiddenPackages.add(packages[i]);
		        	}
		    	}
	        	if( appsView != null) appsView.setHiddenApps(hiddenPackages);
	    		break;
	    	case 1002:
	    		privateApps = AppUtils.parseComponentNames(appList);
	    		if(appsView != null)appsView.setPrivateApps(privateApps);
	    		break;
    	}
    	
    	if( appsView != null && !update ) appsView.refresh();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	super.onActivityResult(requestCode, resultCode, data);
    	if (resultCode == RESULT_OK && data != null) {
			if (requestCode == 33) {
        		this.requestCode = 1001;
    			StringBuffer buffer = new StringBuffer();
    			if (data != null) {
    				ArrayList<String> results = data.getStringArrayListExtra("intent_key_apps");
    				for (String string : results) {
    					buffer.append(string).append(";");
    				}
    			}
    			String mCurrentApps = buffer.toString();
    			try {
    				SettingsPrefs.setHiddenApps(this, mCurrentApps);
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
    			setAppList(mCurrentApps);
    		} else if (requestCode == 69) {
        		this.requestCode = 1002;
    			if (data != null) {
    				String mCurrentApps = data.getStringExtra("intent_key_apps");
    				SettingsPrefs.setPrivateApps(this, mCurrentApps);
    				setAppList(mCurrentApps);
    			}
    		}
        }
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hide_apps_show_activity_layout);
        
        //注册屏幕关闭广播
    	IntentFilter filter = new IntentFilter();
    	filter.addAction(Intent.ACTION_SCREEN_OFF);
    	registerReceiver(screenOffReceiver, filter);
    	
    	requestCode = getIntent().getIntExtra("extra_request_code", 1001);
    	sPrivateMode = SettingsPrefs.isPrivateMode(this);
        
        // The compact layout is only considered in portrait. Size is the diagonal in pixels
        // divided by densityDpi, in inches. For example, 480×800 at 240 dpi gives 932.96/240 ≈
        // 3.89 and switches to the small dimensions, while 720×1280 at 320 dpi gives about 4.59
        // and does not.
        boolean landscape = getResources().getConfiguration().orientation == 
        		Configuration.ORIENTATION_LANDSCAPE;  
        
    	if (!landscape) {
			//获取显示屏的尺寸
			Display display = getWindowManager().getDefaultDisplay();
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
		    
			//获取显示屏尺寸
		     float dpi = metrics.densityDpi;
		     int width = display.getWidth();
		     int height = display.getHeight();
		     float diagonalPixels = (float) Math.sqrt(width * width + height * height);
		     float screenSize = diagonalPixels / dpi;
		     
		    if (screenSize < 4.1f) {
		        LinearLayout layout = (LinearLayout) findViewById(R.id.hide_apps_linearlayout);
		        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.hide_app_title_height_small);
		        layout.setLayoutParams(lp);
		        
		        SimpleHideAppsView view = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);
		        LinearLayout.LayoutParams viewLp = (LinearLayout.LayoutParams) view.getLayoutParams();
		        viewLp.height = getResources().getDimensionPixelSize(R.dimen.hide_app_content_port_height_small);
		        view.setLayoutParams(viewLp);
		    }
       }

        appsView = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);
        
        switch (requestCode) {
	    	case 1001: { 
				appList = SettingsPrefs.getHiddenApps(this);
	    		break;
	    	}
	    	case 1002: {
	    		TextView tv = (TextView) findViewById(R.id.hide_apps_show_title);
	    		tv.setText(R.string.editmode_private_folder_title);
				appList = SettingsPrefs.getPrivateApps(this);
	    		break;
	    	}
	    }
        
        ImageView editButton = (ImageView) findViewById(R.id.hide_app_edit_button);
        editButton.setOnClickListener(new HideAppsEditClickListener(this));
        
        ImageView notifyButton = (ImageView)findViewById(R.id.hide_app_notify_button);

        // Only hidden-apps mode shows the notify button; private mode removes it from the layout.
        switch (requestCode) {
	        case 1001: {
	        	notifyButton.setVisibility(View.VISIBLE);
	        	notifyButton.setOnClickListener(new HideAppsNotifyClickListener(this));
	    		break;
	        }
	        case 1002: {
	        	notifyButton.setVisibility(View.GONE);
	    		break;
	    	}
        }
        // The first pass both fills the view and refreshes it.
        refreshList( false);
    }
    
	@Override
	protected void onDestroy() {
	    super.onDestroy();
	    if(screenOffReceiver!=null){
			try{
				unregisterReceiver(screenOffReceiver);	
			}catch (Exception e) {
			}
			
		}
		
	    // After this the lists and the view's items are null, so nothing may use them.
	    hiddenPackages.clear();
	    hiddenPackages = null;	    	
	    privateApps.clear();
	    privateApps = null;
	    appsView.items.clear();
	    appsView.items = null;
	    appsView.removeAllViewsInLayout();
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
    }  
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Launcher.onActivityRestart is told about each restart of this screen.
        Launcher.onActivityRestart(this);
    }
    
    /**
     * 更新隐藏的应用
     */
    public void reload() {
    	refreshList( true);
    }
}
