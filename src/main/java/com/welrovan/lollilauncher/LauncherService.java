/*
 * Runs in the background and hosts two features that are driven by start commands: a notification
 * toolbar built from a stored item list, and a sidebar overlay. onStartCommand dispatches on the
 * intent action, and then on an int extra for toolbar commands or on the intent flags for sidebar
 * and keep-alive commands. Toolbar setup (operation 100) parses the items and binds each slot's
 * click to a new ACTION_NOTIFICATION_TOOLBAR start command that carries an operation code. It also
 * records which image views show wifi, mobile data and torch state, so that updateNotification can
 * redraw them. After any command that does not return early, the service stops itself once the
 * toolbar, the sidebar and keep-alive are all inactive.
 */
package com.welrovan.lollilauncher;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.welrovan.notificationtoolbar.CleanToastView;
import com.welrovan.notificationtoolbar.NotificationToolbarMoreActivity;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.sidebar.SidebarConfig;
import com.welrovan.sidebar.SidebarOverlay;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class LauncherService extends Service {
    /**
     * Static, and only ever set to true. It stays true after a sidebar stop (flag 301), so
     * onConfigurationChanged keeps passing layout updates to sidebarOverlay.
     */
    private static boolean sidebarStarted = false;
    public static int requestCode = 0x31;
    /**
     * Gates the building of debug strings in the receiver.
     */
    static boolean debugEnabled = false;
    private SharedPreferences prefs;
    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;
    /**
     * Last handle show or hide request, written by the receiver.
     */
    public boolean handleVisible = true;
    SidebarConfig sidebarConfig;
    SidebarOverlay sidebarOverlay;
    private LauncherService$RecentsReceiver recentsReceiver;
    /**
     * Guards against setting the sidebar up twice for flag 300 or tearing it down twice for 301.
     * It is also one of the three flags that keep the service running.
     */
    private boolean sidebarRunning = false;
    /**
     * Held open only while the torch is on, and null otherwise.
     */
    private Camera camera;
    private boolean torchOn;
    /**
     * Each of these lists holds the image view ids of the toolbar slots that show one toggle's
     * state. buildToolbarItems rebuilds them and updateNotification reads them.
     */
    private ArrayList wifiSlots = new ArrayList();
    private ArrayList mobileSlots = new ArrayList();
    private ArrayList torchSlots = new ArrayList();
    /**
     * Registered only when the toolbar has a wifi slot.
     */
    private BroadcastReceiver stateReceiver = new NetworkStateReceiver(this);
    private NotificationManager notificationManager;
    private static int notificationId = 0x6e;//110
    /**
     * Null until operation 100 runs; until then updateNotification does nothing.
     */
    private RemoteViews remoteViews;
    private NotificationCompat.Builder notificationBuilder;
    /**
     * Tracked locally: operation 2 flips this flag and applies it through WifiManager.
     */
    boolean wifiEnabled;
    boolean mobileDataEnabled;
    CleanToastView cleanToastView;
    /**
     * Together with sidebarRunning and keepAlive, this flag decides whether onStartCommand stops
     * the service.
     */
    private boolean toolbarActive = false;
    private boolean keepAlive = false;

    // Collapses the status bar, falling back to the older "collapse" method
    private static final void collapseStatusBar(final Context context) {
        try {
            // Uses reflection on the "statusbar" system service. If the class or method lookup
            // fails, or the invoke fails, control drops to the fallback.
            Class c = Class.forName("android.app.StatusBarManager");
            Object o = context.getSystemService("statusbar");
            Method mCollapse = c.getMethod("collapsePanels");
            mCollapse.setAccessible(true);
            mCollapse.invoke(o);
        } catch (Exception e) {
            try {
                Class c = Class.forName("android.app.StatusBarManager");
                Object o = context.getSystemService("statusbar");
                // Fallback to the older method name.
                c.getMethod("collapse").invoke(o);
            } catch (Exception e2) {
                // If both attempts fail, only the stack trace is printed and the caller carries
                // on.
                e2.printStackTrace();
            }
        }
    }
    /**
     * Parses a semicolon-separated list into toolbar items. Each entry is either one of the fixed
     * item keys or a flattened ComponentName. Position decides the view slot, and only the first
     * five positions, which have view ids, are read. The slot lists are cleared first so that rebuilding does not
     * keep ids from an earlier layout.
     */
    private void buildToolbarItems(String items, ArrayList result){
        // split drops trailing empty entries. Entries after the fifth are never read, so a list of
        // seven entries fills slots 1 to 5 and ignores the last two.
        String[] arrays = items.split(";");
        if(wifiSlots == null){
            wifiSlots = new ArrayList();
        }else{
            wifiSlots.clear();
        }
        if(mobileSlots == null){
            mobileSlots = new ArrayList();
        }else{
            mobileSlots.clear();
        }
        if(torchSlots == null){
            torchSlots = new ArrayList();
        }else{
            torchSlots.clear();
        }
        ToolbarItem item;
        Resources res = getApplicationContext().getResources();
        LauncherModel model = IconManager.getInstance().getModel();

        PackageManager packageManager = getApplicationContext().getPackageManager();
        for (int i = 0; i < arrays.length && i < 5; i++) {
                int parentId = 0;
                int imageId = 0;
                int textId = 0;
                item = null;
                if (i == 0) {
                    parentId = R.id.tools_notify_parent1;
                    imageId = R.id.tools_notify_image1;
                    textId = R.id.tools_notify_text1;
                } else if (i == 1) {
                    parentId = R.id.tools_notify_parent2;
                    imageId = R.id.tools_notify_image2;
                    textId = R.id.tools_notify_text2;
                } else if (i == 2) {
                    parentId = R.id.tools_notify_parent3;
                    imageId = R.id.tools_notify_image3;
                    textId = R.id.tools_notify_text3;
                } else if (i == 3) {
                    parentId = R.id.tools_notify_parent4;
                    imageId = R.id.tools_notify_image4;
                    textId = R.id.tools_notify_text4;
                } else if (i == 4) {
                    parentId = R.id.tools_notify_parent6;
                    imageId = R.id.tools_notify_image6;
                    textId = R.id.tools_notify_text6;
                }

                // The int given to ToolbarItem is the operation code that onStartCommand
                // dispatches later: 5 opens all apps, 2 is wifi, 3 is mobile data, 4 is the torch,
                // 0 is boost and 10 launches an app.
                if (TextUtils.equals(arrays[i], NotificationToolbarMoreActivity.ITEM_ALL_APPS)) {
                    item = new ToolbarItem(LauncherService.this, ((BitmapDrawable) res.getDrawable(R.drawable.tool_app)).getBitmap(), res.getString(R.string.kk_switch_all_apps), 5, arrays[i], parentId, imageId, textId);
                } else if (TextUtils.equals(arrays[i], NotificationToolbarMoreActivity.ITEM_WIFI)) {
                    item = new ToolbarItem(LauncherService.this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_wifi_off)).getBitmap(), res.getString(R.string.switcher_wifi), 2, arrays[i], parentId, imageId, textId);
                    // The icon starts in the off state, and the image id is recorded so that
                    // updateNotification can swap the drawable to match wifiEnabled.
                    wifiSlots.add(Integer.valueOf(imageId));
                } else if (TextUtils.equals(arrays[i], NotificationToolbarMoreActivity.ITEM_MOBILE_DATA)) {
                    item = new ToolbarItem(LauncherService.this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_network_off)).getBitmap(), res.getString(R.string.kk_switch_apnswitch), 3, arrays[i], parentId, imageId, textId);
                    mobileSlots.add(Integer.valueOf(imageId));
                } else if (TextUtils.equals(arrays[i], NotificationToolbarMoreActivity.ITEM_TORCH)) {
                    item = new ToolbarItem(LauncherService.this, ((BitmapDrawable) res.getDrawable(R.drawable.switch_flash_light_state_off)).getBitmap(), res.getString(R.string.kk_switch_torch), 4, arrays[i], parentId, imageId, textId);
                    torchSlots.add(Integer.valueOf(imageId));
                } else if (TextUtils.equals(arrays[i], NotificationToolbarMoreActivity.ITEM_BOOST)) {
                    item = new ToolbarItem(LauncherService.this, ((BitmapDrawable) res.getDrawable(R.drawable.notification_toolbar_clean_large_icon)).getBitmap(), res.getString(R.string.kk_switch_boost), 0, arrays[i], parentId, imageId, textId);
                } else {
                    // Any other entry is read as a flattened ComponentName. Any exception leaves
                    // item null, so that slot gets no item.
                    try {
                        ComponentName name = ComponentName.unflattenFromString(arrays[i]);
                        Intent intent = new Intent();
                        intent.setComponent(name);
                        ResolveInfo info = packageManager.resolveActivity(intent, 0);
                        AppItem app = new AppItem(packageManager, info, model.iconCache, null);
                        item = new ToolbarItem(LauncherService.this, app.getIcon(model.iconCache), app.title.toString(), 10, arrays[i], parentId, imageId, textId);

                    } catch (Exception e) {

                    }

                }

            // No click intent or content is set here for a slot without an item.
            if(item != null){
                result.add(item);

            }

            }
    }

    private void bindToolbarItems(ArrayList array){
        Context context = getApplicationContext();
        Intent moreIntent = new Intent("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", 1);
        // The "more" slot always gets operation 1 under request code 1.
        remoteViews.setOnClickPendingIntent(R.id.tools_notify_parent5,PendingIntent.getService(getApplicationContext(), 1, moreIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        for(int i = 0; i < array.size(); i++){
            ToolbarItem item = (ToolbarItem) array.get(i);
            remoteViews.setImageViewBitmap(item.imageId, item.icon);
            remoteViews.setTextViewText(item.textId, item.title);
            if(item.operation != 10){
                // The slot's parentId is used as the request code so that each slot gets its own
                // PendingIntent. These intents differ only in their extras, so with one shared
                // request code FLAG_UPDATE_CURRENT would make every slot share one intent whose
                // extras are overwritten by the last slot.
                remoteViews.setOnClickPendingIntent(item.parentId, PendingIntent.getService(context, item.parentId, new Intent("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", item.operation), PendingIntent.FLAG_UPDATE_CURRENT));
            }else{
                // App slots also carry the flattened component, which operation 10 reads back and
                // launches.
                remoteViews.setOnClickPendingIntent(item.parentId,PendingIntent.getService(getApplicationContext(), item.parentId, new Intent("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR").setPackage(getPackageName()).putExtra("extra_tools_notify_operation", item.operation).putExtra("extra_tools_notify_com", item.component), PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    public final void applyPreferences(Context context, final SharedPreferences sharedPreferences, final String prefKey) {
        // The config is refreshed from preferences before the overlay is told which key changed.
        // At sidebar start the key is null.
        sidebarConfig.update(context, sharedPreferences);
        sidebarOverlay.applyPreference(prefKey);
    }
    private void toggleTorch(){
        // Without a flash the method returns without touching the camera or the notification.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
            // device doesn't support flash/torch
            return;

        try {
            // Opened lazily and reused while the torch is on.
            if (camera == null) {
                camera = Camera.open();
            }
            if (torchOn) {
                // Turning the torch off releases the camera completely, so the next toggle opens
                // it again.
                camera.stopPreview();

                // Always call release() on Camera instance when done using it.
                camera.release();

                camera = null;
                torchOn = false;
            } else {
                // The torch is lit by setting the torch flash mode and then starting the preview.
                Camera.Parameters params = camera.getParameters();
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(params);

                camera.startPreview();

                torchOn = true;
            }
            // Redraws the torch icons to match torchOn.
            updateNotification();
        } catch (Exception e) {
            // Any failure releases a camera that is open and resets the torch state. If
            // Camera.open itself threw, camera is still null and torchOn is left as it was.
            if (camera != null) {
                camera.stopPreview();

                // Always call release() on Camera instance when done using it.
                camera.release();

                camera = null;
                torchOn = false;
            }
        }
    }

    public final boolean isMobileDataEnabled() {
        boolean isEnable = false;
        TelephonyManager telephony = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String operatorName = telephony.getNetworkOperatorName();
        // An empty or null operator name is taken to mean that there is no SIM, and the result is
        // false.
        boolean isSimExist = (operatorName != null && operatorName.length() != 0);
        if (isSimExist && Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
            try {
                // Calls getMobileDataEnabled on ConnectivityManager through reflection and parses
                // the string form of the result. Any failure gives false.
                Method method = cm.getClass().getMethod("getMobileDataEnabled");
                Object o = method.invoke(cm);
                isEnable = (o!=null) ? Boolean.valueOf(o.toString()) : false;
            } catch (Exception e) {
                e.printStackTrace();
                isEnable = false;
            }
        }
        return isEnable;
    }
    public final void updateNotification(){
        // Does nothing until the toolbar views have been built by operation 100.
        if(remoteViews != null){
            // Every recorded slot for a toggle gets the drawable that matches its flag.
            for(int i = 0; i < torchSlots.size(); i++){
                if(torchOn){
                    remoteViews.setImageViewResource((Integer) torchSlots.get(i),R.drawable.switch_flash_light_state_on);
                }else{
                    remoteViews.setImageViewResource((Integer) torchSlots.get(i),R.drawable.switch_flash_light_state_off);

                }
            }

            for(int i = 0; i < mobileSlots.size(); i++){
                if(mobileDataEnabled){
                    remoteViews.setImageViewResource((Integer) mobileSlots.get(i),R.drawable.switch_network_on);
                }else{
                    remoteViews.setImageViewResource((Integer) mobileSlots.get(i),R.drawable.switch_network_off);
                }
            }

            for(int i = 0; i < wifiSlots.size(); i++){
                if(wifiEnabled){
                    remoteViews.setImageViewResource((Integer) wifiSlots.get(i),R.drawable.switch_wifi_on);
                }else{
                    remoteViews.setImageViewResource((Integer) wifiSlots.get(i),R.drawable.switch_wifi_off);
                }
            }

            try {
                // Posting under the same id replaces the earlier toolbar notification. Failures
                // are ignored.
                notificationManager.notify(notificationId, notificationBuilder.build());
            }catch (Exception e){

            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the overlay first. The try covers sidebarOverlay or recentsReceiver still being
        // null when the sidebar was never set up.
        try {
            if (sidebarOverlay.isShowing()) {
                recentsReceiver.hideOverlay();
            }
        } catch (Exception e) {
        }
        // The layout is updated only once a sidebar has been started in this process.
        if (!sidebarStarted)
            return;
        if (sidebarOverlay != null) {
            sidebarOverlay.updateLayout();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent has no action to dispatch, so the default result is returned and the stop
        // check at the end is skipped.
        if (intent == null)
            return super.onStartCommand(intent, flags, startId);
        int returnId = START_STICKY;
        // Sidebar and keep-alive commands carry their code in the intent flags, not in an extra.
        int commandFlags = intent.getFlags();
        String action = intent.getAction();
        //工具栏
        if("com.welrovan.lollilauncher.ACTION_NOTIFICATION_TOOLBAR".equals(action)){
            // A missing extra gives -1, which matches no case.
            switch (intent.getIntExtra("extra_tools_notify_operation", -1)) {
                case 100:
                    // Each setup builds a new builder and new views, so running it again replaces
                    // the previous layout.
                    notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    notificationBuilder = new NotificationCompat.Builder( getApplicationContext());
                    //点击后自动消失
                    notificationBuilder.setAutoCancel(true);
                    //不可再拉取通知
                    notificationBuilder.setOngoing(true);
                    //填写内容
                    notificationBuilder.setContentText("Hello");
                    //填写标题
                    notificationBuilder.setContentTitle("Notification");
                    //状态栏显示图形
                    notificationBuilder.setSmallIcon(R.drawable.notification_toolbar_samll_icon);
                    notificationBuilder.setWhen(System.currentTimeMillis());
                    String toolbarItems = SettingsPrefs.getToolbarItems(getApplicationContext());


                    remoteViews = new RemoteViews(getPackageName(),R.layout.notify_tools);
                    ArrayList itemArray = new ArrayList();
                    buildToolbarItems(toolbarItems, itemArray);
                    bindToolbarItems(itemArray);
                    notificationBuilder.setContent(remoteViews);
                    // Both filters are registered only when a wifi slot exists.
                    if(wifiSlots.size() > 0){
                        registerReceiver(stateReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                        registerReceiver(stateReceiver, new IntentFilter("con.kk.launcher.ACTION_MOBILE_STATE"));
                    }
                    if(torchSlots.size() > 0){
                        // Torch state is read from the camera only if this service holds it open.
                        // Otherwise the torch is treated as off.
                        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) || camera == null)
                            // no flash or the camera is not open
                            torchOn = false;
                        else {
                           Camera.Parameters params = camera.getParameters();
                            torchOn = (params != null && Camera.Parameters.FLASH_MODE_TORCH.equals(params.getFlashMode()));
                        }
                    }
                    if(mobileSlots.size() > 0){
                        mobileDataEnabled = isMobileDataEnabled();
                    }
                    // Posts the toolbar for the first time, with the icons set from the state read
                    // above.
                    updateNotification();
                    toolbarActive = true;
                    break;
                case 101:
                    if(stateReceiver != null){
                        try {
                            // Throws when the receiver was never registered (no wifi slot), so the
                            // exception is ignored.
                            unregisterReceiver(stateReceiver);
                        }catch (Exception e){

                        }
                    }
                    if(torchOn){
                        // Turns the torch off and releases the camera.
                        toggleTorch();
                    }
                    // After the torch, whose toggle posts the toolbar again.
                    if(notificationManager != null)
                        notificationManager.cancel(notificationId);
                    // With the slot lists empty, a later updateNotification has no icons to
                    // change.
                    if(wifiSlots != null){
                        wifiSlots.clear();
                        mobileSlots.clear();
                        torchSlots.clear();
                    }
                    toolbarActive = false;
                    break;
                case 0:
                    collapseStatusBar(getApplicationContext());
                    // Collapses the panel first so that the boost runs with the shade closed.
                    new CleanMemoryTask(this).execute(new Integer[0]);
                    break;
                case 1:
                    collapseStatusBar(getApplicationContext());
                    NotificationToolbarMoreActivity.launch(getApplicationContext());
                    break;
                case 2:
                        // Flips the tracked flag and applies it. The icon then follows the flag.
                        wifiEnabled = !wifiEnabled;
                        WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
                        wifiManager.setWifiEnabled(wifiEnabled);
                        updateNotification();
                    break;
                case 3:
                    mobileDataEnabled = !mobileDataEnabled;
                        AppUtils.setMobileDataEnabled(getApplicationContext(), mobileDataEnabled);
                        updateNotification();
                    break;
                case 4:
                    toggleTorch();
                    // toggleTorch already redraws on success. This call also redraws after an
                    // early return or a failure.
                    updateNotification();
                    break;
                case 5:
                    Context context = getApplicationContext();
                    // Opens the launcher with the all-apps extra and also broadcasts
                    // ACTION_ALL_APPS.
                    Intent sendIntent = new Intent(context, Launcher.class);
                    sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    sendIntent.putExtra("EXTRA_IS_START_ALL_APPS", true);
                    startActivity(sendIntent);
                    sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_ALL_APPS"));
                    collapseStatusBar(getApplicationContext());
                    break;
                case 10:
                    collapseStatusBar(getApplicationContext());
                    // The flattened component that bindToolbarItems put on this slot's intent.
                    String componentName = intent.getStringExtra("extra_tools_notify_com");
                    Intent i  = new Intent("android.intent.action.MAIN");
                    i.addCategory("android.intent.category.LAUNCHER");
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    i.setComponent(ComponentName.unflattenFromString(componentName));

                        // Launch failures are ignored.
                        try {
                            this.getApplicationContext().startActivity(i);
                        } catch (Exception ex) {
                        }
                    break;
            }
        }
        else if(action.equals("com.welrovan.lollilauncher.LauncherService.ACTION_SIDEBAR")){
            switch (commandFlags){
                case 300:
                    // Builds the config, the overlay and the receiver only when the sidebar is not
                    // already running.
                    if (!sidebarRunning) {
                        sidebarConfig = SidebarConfig.getInstance(this);
                        sidebarOverlay = new SidebarOverlay(this);
                        recentsReceiver = new LauncherService$RecentsReceiver(this);
                        IntentFilter filter = new IntentFilter();
                        filter.addAction("com.welrovan.lollilauncher.toucher.ACTION_SHOW_OVERLAY");
                        filter.addAction("com.welrovan.lollilauncher.toucher.ACTION_HIDE_OVERLAY");
                        filter.addAction("com.welrovan.lollilauncher.toucher.ACTION_HANDLE_HIDE");
                        filter.addAction("com.welrovan.lollilauncher.toucher.ACTION_HANDLE_SHOW");
                        filter.addAction("com.welrovan.lollilauncher.toucher.ACTION_TOGGLE_OVERLAY");
                        filter.addAction(Intent.ACTION_SHUTDOWN);
                        filter.addAction(Intent.ACTION_SCREEN_OFF);
                        // The receiver handles the overlay and handle actions, plus shutdown and
                        // screen-off.
                        registerReceiver(recentsReceiver, filter);
                        prefs = PreferenceManager.getDefaultSharedPreferences(this);
                        // Applies the stored preferences once with a null key before the listener
                        // starts reporting changes.
                        applyPreferences(this, prefs, null);
                        prefListener = new HandleSettingsListener(this);
                        prefs.registerOnSharedPreferenceChangeListener(prefListener);
                        sidebarStarted = true;
                        sidebarRunning = true;

                    }
                    break;
                case 301:
                    if (sidebarRunning) {

                        // The objects stay in their fields after a stop. A later flag 300 replaces
                        // them with new ones.
                        if (recentsReceiver != null) {
                            try {
                                unregisterReceiver(recentsReceiver);
                            }catch (Exception e){

                            }
                        }
                        if (sidebarOverlay != null) {
                            sidebarOverlay.destroy();
                            prefs.unregisterOnSharedPreferenceChangeListener(prefListener);
                        }
                        sidebarRunning = false;
                    }
                    break;
            }
        }
        else if(action.equals("com.welrovan.lollilauncher.LauncherService.ACTION_NOT_BE_KILL")){
            switch (commandFlags){
                case 200:
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // On releases below JELLY_BEAN_MR2 the service goes foreground with a
                        // blank notification under id 42.
                        startForeground(42, new Notification());
                    }
                    keepAlive = true;
                    // Returns START_STICKY at once, so the stop check below is skipped for this
                    // command.
                    return  returnId;

                case 201:
                    // Passing true also removes the foreground notification.
                    stopForeground(true);
                    keepAlive = false;
                    break;
            }
        }
        Log.e(">>>>>>>>>>>>>>>>>>" + action, "laucherservice的个数"+toolbarActive+sidebarRunning+keepAlive);
        // Stops only when no feature is active. For example, a toolbar stop (operation 101) while
        // the sidebar is not running and keep-alive is off ends the service.
        if (!toolbarActive && !sidebarRunning && !keepAlive) {
            stopSelf();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
