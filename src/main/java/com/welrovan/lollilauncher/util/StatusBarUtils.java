/*
 * Maps launcher gestures to actions and wraps several system UI operations. performGestureAction
 * turns a gesture type into a stored action id and extra data, then switches on that id to expand
 * notifications, toggle the drawer, launch an app or intent URI, open search, recents or settings,
 * and more. The helpers reach hidden platform classes through reflection and fall back, log or
 * ignore the failure when a call throws. The static prefKey and actionData fields carry data from
 * the first switch to the second. pendingExpandTask lets expandStatusBarDelayed drop a
 * still-queued expand before it posts another.
 */
package com.welrovan.lollilauncher.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.welrovan.lollilauncher.AppsMode;
import com.welrovan.lollilauncher.CellLayout;
import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.ShortcutActivity;
import com.welrovan.lollilauncher.Workspace;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.setting.pref.GestureAndButtonsPrefActivity;
import com.welrovan.searchwidget.GoogleSearchWidgetProvider;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtils {

    /**
     * Preference key naming the current gesture's stored app; the first switch in
     * performGestureAction sets it and action 6 reads it. Gesture types that don't set it, such as
     * 9 and a locked double tap, leave the previous value in place.
     */
    private static String prefKey = null;
    /**
     * Extra data for the current gesture, read as an intent URI by action 7; for gesture 9 it
     * comes from overrideAppClass.
     */
    private static String actionData = null;

    /**
     * Last expand task posted by expandStatusBarDelayed, so a later call can cancel it.
     */
    private static Runnable pendingExpandTask = null;

    /**
     * Finds the platform's internal status_bar_height dimen id by reflection and converts it to
     * pixels for this context; any failure is logged and 0 is returned.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            // The field holds a resource id; reading it through toString and parseInt turns the
            // boxed value into an int.
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return result;
    }

    /**
     * Accepts only the exact strings "0" to "12" and "14"; "13", padded text or anything else
     * gives -1, and a null id throws NullPointerException.
     */
    public static int parseActionId(String id) {
        if (id.equals("0")) {
            return 0;
        } else if (id.equals("1")) {
            return 1;
        } else if (id.equals("8")) {
            return 8;
        } else if (id.equals("2")) {
            return 2;
        } else if (id.equals("3")) {
            return 3;
        } else if (id.equals("4")) {
            return 4;
        } else if (id.equals("5")) {
            return 5;
        } else if (id.equals("6")) {
            return 6;
        } else if (id.equals("7")) {
            return 7;
        } else if (id.equals("9")) {
            return 9;
        } else if (id.equals("10")) {
            return 10;
        } else if (id.equals("11")) {
            return 11;
        } else if (id.equals("12")) {
            return 12;
        } else if (id.equals("14")) {
            return 14;
        } else {
            return -1;
        }
    }

    /**
     * Runs the action configured for gestType with no overrides, by passing 0 and nulls to
     * performGestureAction.
     */
    public static void performGesture(int gestType, final Launcher launcher) {
        performGestureAction(gestType, launcher, 0, null, null, null);
    }

    /**
     * Works in two steps: the first switch picks actionId, which starts at 0, and loads prefKey
     * and actionData from settings, and the second switch runs the action. A gesture type outside
     * 3 to 13 keeps actionId 0, which no case matches, so nothing happens. The overrides are read
     * only by gesture 9 (action id and class), by action 6 (app) and by action 14 (bundle).
     */
    public static void performGestureAction(int gestType, final Launcher launcher,
                                            int overrideActionId, String overrideApp,
                                            String overrideAppClass, Bundle overrideBundle) {
        int actionId = 0;
        switch (gestType) {
            case 3:
                actionId = SettingsPrefs.getSwipeUpAction(launcher);
                prefKey = "pref_guesture_swipe_up_string";
                actionData = SettingsPrefs.getGestureData(launcher,
                        "pref_guesture_swipe_up");
                break;

            case 4:
                actionId = SettingsPrefs.getSwipeDownAction(launcher);

                prefKey = "pref_guesture_swipe_down_string";
                actionData = SettingsPrefs.getGestureData(
                        launcher, "pref_guesture_swipe_down");
                break;

            case 5:
                actionId = SettingsPrefs.getPinchInAction(launcher);
                prefKey = "pref_guesture_pinch_in_string";
                actionData = SettingsPrefs.getGestureData(launcher,
                        "pref_guesture_pinch_in");
                break;

            case 6:
                actionId = SettingsPrefs.getPinchOutAction(launcher);

                prefKey = "pref_guesture_pinch_out_string";
                actionData = SettingsPrefs.getGestureData(launcher,
                        "pref_guesture_pinch_out");
                break;

            // A locked desktop replaces any configured double-tap action with 101, which calls
            // lockDesktop, and leaves prefKey and actionData unchanged.
            case 7:
                if (SettingsPrefs.isDesktopLocked(launcher)) {
                    actionId = 101;
                } else {
                    actionId = SettingsPrefs.getDoubleTapAction(launcher);

                    prefKey = "pref_guesture_desktop_double_tap_string";
                    actionData = SettingsPrefs.getGestureData(
                            launcher, "pref_guesture_desktop_double_tap");
                }
                break;

            case 8:
                actionId = SettingsPrefs.getLongPressMenuAction(launcher);

                prefKey = "pref_guesture_long_press_menu_button_string";
                actionData = SettingsPrefs.getGestureData(launcher,
                        "pref_guesture_long_press_menu_button");
                break;
            // Gesture 9 takes its action from the caller: overrideActionId picks the case below,
            // and overrideAppClass becomes actionData, so with action 7 it must be an intent URI.
            case 9:
                actionId = overrideActionId;
                actionData = overrideAppClass;
                break;
            case 10:
                actionId = SettingsPrefs.getTwoFingersUpAction(launcher);
                prefKey = "pref_guesture_two_fingers_up_string";
                actionData = SettingsPrefs.getGestureData(launcher,
                        "pref_guesture_two_fingers_up");
                break;
            case 11:
                actionId = SettingsPrefs.getTwoFingersDownAction(launcher);
                prefKey = "pref_guesture_two_fingers_down_string";
                actionData = SettingsPrefs.getGestureData(launcher,
                        "pref_guesture_two_fingers_down");
                break;
            case 12:
                actionId = SettingsPrefs.getTwoFingersRotateCcwAction(launcher);
                prefKey = "pref_guesture_two_fingers_rotate_ccw_string";
                actionData = SettingsPrefs.getGestureData(launcher,
                        "pref_guesture_two_fingers_rotate_ccw");
                break;
            case 13:
                actionId = SettingsPrefs.getTwoFingersRotateCwAction(launcher);
                prefKey = "pref_guesture_two_fingers_rotate_cw_string";
                actionData = SettingsPrefs.getGestureData(launcher,
                        "pref_guesture_two_fingers_rotate_cw");
                break;
        }
        switch (actionId) {
            case 101:
                launcher.lockDesktop();
                break;

            case 1:
                expandNotifications(launcher);
                break;

            // Flips the stored status-bar-hidden flag and sets drawer visibility from it; see
            // toggleAppDrawer.
            case 10:
                toggleAppDrawer(launcher);
                break;

            case 4:
                launcher.showAppDrawer(true, AppsMode.Applications, true);
                break;

            case 5:
                Launcher.instance.showDefaultPage();
                break;

            // Launches an app from a "package;class" string taken from overrideApp, or else from
            // the preference named by prefKey; for example, "pkg;pkg.Main" gives component
            // pkg/pkg.Main. Nothing starts if the component is already running, and any failure,
            // such as a missing preference or a string without a semicolon, is silently ignored.
            case 6:
                try {
                    String[] appName1 = splitBySemicolon(overrideApp == null ? SettingsPrefs
                            .getPrefString(launcher, prefKey) : overrideApp);
                    final ComponentName componentName1 = new ComponentName(
                            appName1[0], appName1[1]);
                    if (!Launcher.isComponentRunning(launcher, componentName1)) {
                        Intent i = new Intent();
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.setComponent(componentName1);
                        i.setAction(Intent.ACTION_MAIN);
                        launcher.startActivity(i);
                    }
                } catch (Exception e) {
                }
                break;

            case 7:
                try {
                    // actionData is parsed with Intent.parseUri; a parse failure or a missing
                    // activity is only logged.
                    launcher.startActivity(Intent.parseUri(actionData, 0));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 11:
                startGoogleNow((Activity) launcher);
                break;
            case 12:
                startGoogleSearch((Activity) launcher);
                break;
            case 9:
                toggleRecentApps((Activity) launcher);
                break;
            case 13:
                Launcher.instance.setMenuVisible(true);
                break;
            case 8: {
                launcher.toggleWidgets();
                break;
            }
            case 2: {
                openSettings(launcher);
                break;
            }
            case 3:
                launcher.startActivity(new Intent(launcher, LauncherSetting.class));
                break;
            // Removes the component stored under "key_package_name" in the bundle; a null bundle
            // does nothing.
            case 14:
                if (overrideBundle != null) {
                    ComponentName component = overrideBundle.getParcelable("key_package_name");
                    launcher.removeAppComponent(component);
                }
        }

    }

    /**
     * Starts the search widget's search intent; if starting it throws, it tries a WEB_SEARCH
     * intent, then shows a not-found toast. A null intent from the provider does nothing at all.
     */
    public static void startGoogleSearch(Activity context) {
        Intent intent = GoogleSearchWidgetProvider.getSearchIntent(context);
        if (intent != null)
            try {
                context.startActivity(intent);
            } catch (Exception exception) {
                try {
                    Intent i = new Intent("android.speech.action.WEB_SEARCH");
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } catch (Exception ee3) {
                    Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
                }
            }

    }

    /**
     * Both branches put the layout-stable, layout-fullscreen and hide-navigation flags into the
     * launcher's uiFlags, and only the fullscreen branch adds SYSTEM_UI_FLAG_FULLSCREEN. The
     * window flags FLAG_FULLSCREEN and FLAG_LAYOUT_NO_LIMITS are added or removed to match. The
     * context must be a Launcher, or the cast throws ClassCastException.
     */
    public static void setFullscreen(Context context, boolean fullscreen) {
        if (fullscreen) {
            ((Launcher) context).uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            // The attributes are changed and then written back with setAttributes, because
            // changing the returned object alone does not apply it to the window.
            WindowManager.LayoutParams attrs = ((Activity) context)
                    .getWindow().getAttributes();
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(attrs);
            ((Activity) context)
                    .getWindow()
                    .addFlags(
                            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            ((Launcher) context).uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            WindowManager.LayoutParams attrs = ((Activity) context)
                    .getWindow().getAttributes();
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            ((Activity) context).getWindow().setAttributes(attrs);
            ((Activity) context).getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * On API 16 and later, collapses the launcher's overlays and calls the hidden
     * expandNotificationsPanel, retrying with the older expand method if that throws. Below API 16
     * it leaves fullscreen and calls expand. All exceptions are caught, so finishGesture runs on
     * every path, even when reflection fails.
     */
    public static void expandNotifications(final Launcher launcher) {
        final Context context = launcher;
        final Object statusbar = context.getSystemService("statusbar");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            try {
                launcher.collapseOverlays();
                Class.forName("android.app.StatusBarManager")
                        .getDeclaredMethod("expandNotificationsPanel")
                        .invoke(statusbar);
            } catch (Exception e2) {
                try {
                    Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                    if (statusbar != null) {
                        ((Launcher) context).uiFlags = 1008;
                        Method expand = statusbarManager.getDeclaredMethod("expand");
                        expand.invoke(statusbar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            try {
                Class<?> statusbarManager = Class.forName("android.app.StatusBarManager");
                if (statusbar != null) {
                    // setFullscreen(false) rewrites uiFlags, and the next line then overwrites it
                    // with 1008.
                    setFullscreen(context, false);
                    ((Launcher) context).uiFlags = 1008;
                    Method expand = statusbarManager.getDeclaredMethod("expand");
                    expand.invoke(statusbar);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        launcher.finishGesture();
    }

    /**
     * Finds an empty cell on the current page, or on the default page when the current page is -1.
     * It records the cell as the pending shortcut position and opens ShortcutActivity with request
     * code 1; a negative position stops here without starting the picker.
     */
    public static void startShortcutPicker(Launcher launcher,
                                           Workspace workspace) {
        int currentPage = workspace.getCurrentPage();
        if (currentPage == -1) {
            currentPage = workspace.getDefaultPage();
        }
        CellLayout layout = (CellLayout) workspace.getChildAt(currentPage);
        long pos = workspace.findEmptyCell(layout);
        if (pos >= 0) {
            launcher.setPendingShortcutId(pos);
            Intent i = new Intent(launcher, ShortcutActivity.class);
            launcher.startActivityForResult(i, 1);
        }
    }

    /**
     * Starts the search widget's Google Now intent, or shows a not-found toast when the provider
     * returns null; unlike startGoogleSearch, an exception from startActivity is not caught here.
     */
    public static void startGoogleNow(Activity context) {
        Intent intent = GoogleSearchWidgetProvider.getGoogleNowIntent(context);
        if (intent != null)
            context.startActivity(intent);
        else {
            try {
                Toast.makeText(context, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
            } catch (Exception e2) {
            }

        }
    }

    /**
     * Opens the system Settings app by explicit component. If AppUtils.startComponent throws, it
     * falls back to an ACTION_SETTINGS intent with new-task and reset-task flags, and a failure to
     * start that is ignored.
     */
    public static void openSettings(Context context) {
        try {
            AppUtils.startComponent(context, "com.android.settings",
                    "com.android.settings.Settings", true);
        } catch (Exception e) {
            Intent i = new Intent(Settings.ACTION_SETTINGS);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // The intent is built from an action only, so getComponent returns null here.
            if (!Launcher.isComponentRunning(context,
                    i.getComponent())) {
                try {
                    context.startActivity(i);
                } catch (Exception e1) {
                }
            }
        }
    }

    /**
     * Removes the previously posted expand task, if any, from the decor view's handler, then posts
     * a new ExpandStatusBarTask: after 300 ms when the status bar is hidden, otherwise at once.
     * Removing first means repeated calls within the delay expand only once. The decor view must
     * be attached, since View.getHandler returns null otherwise.
     */
    public static void expandStatusBarDelayed(final Launcher launcher) {
        if (pendingExpandTask != null) {
            launcher.getWindow().getDecorView().getHandler()
                    .removeCallbacks(pendingExpandTask);
        }
        Runnable expandTask = new ExpandStatusBarTask(launcher);
        pendingExpandTask = expandTask;
        launcher.getWindow()
                .getDecorView()
                .getHandler()
                .postDelayed(
                        expandTask,
                        (SettingsPrefs.isStatusBarHidden(launcher)) ? 300
                                : 0);
    }

    /**
     * Null in gives null out; otherwise String.split drops trailing empty parts, so "a;b;" gives
     * [a, b] and ";" gives an empty array.
     */
    public static String[] splitBySemicolon(String in) {
        // Filter null values
        if (null == in) {
            return null;
        }

        return in.split(";");
    }

    /**
     * On API 17 and later, starts SystemUI's recents activity with a toggle action. Earlier
     * versions get the statusbar service binder through the hidden ServiceManager, wrap it in a
     * proxy and call toggleRecentApps. Failures are ignored on the first path and logged on the
     * second.
     */
    public static void toggleRecentApps(Activity context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Intent closeRecents = new Intent(
                    "com.android.systemui.recent.action.TOGGLE_RECENTS");
            closeRecents
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            ComponentName recents = new ComponentName("com.android.systemui",
                    "com.android.systemui.recent.RecentsActivity");
            closeRecents.setComponent(recents);
            try {
                context.startActivity(closeRecents);
            } catch (Exception e) {
            }
        } else {
            try {
                Class serviceManagerClass = Class
                        .forName("android.os.ServiceManager");
                Method getService = serviceManagerClass.getMethod("getService",
                        String.class);
                IBinder retbinder = (IBinder) getService.invoke(
                        serviceManagerClass, "statusbar");
                Class statusBarClass = Class.forName(retbinder
                        .getInterfaceDescriptor());
                // Takes the first public member class of the interface named by the binder's
                // descriptor and calls its static asInterface to wrap the binder.
                Object statusBarObject = statusBarClass.getClasses()[0]
                        .getMethod("asInterface", IBinder.class).invoke(null,
                                new Object[]{retbinder});
                Method clearAll = statusBarClass.getMethod("toggleRecentApps");
                clearAll.setAccessible(true);
                clearAll.invoke(statusBarObject);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static void openGestureSettings(Context context) {
        GestureAndButtonsPrefActivity.start(context);
    }

    /**
     * Flips the status-bar-hidden preference and passes the new value to setAppDrawerVisible, so
     * one flag drives both; for example, a stored false becomes true and setAppDrawerVisible(true)
     * is called.
     */
    public static void toggleAppDrawer(final Launcher launcher) {
        boolean currentSetting = SettingsPrefs
                .isStatusBarHidden(launcher);
        launcher.setAppDrawerVisible(!currentSetting);
        SettingsPrefs.setStatusBarHidden(launcher, !currentSetting);
    }

    /**
     * Same contract as splitBySemicolon with "::" as the separator; "a:b::c" gives [a:b, c].
     */
    public static String[] splitByDoubleColon(String in) {
        // Filter null values
        if (null == in) {
            return null;
        }

        return in.split("::");
    }

    /**
     * Runs StartSearchTask on a new thread, so its 140 ms delay doesn't hold the caller, and the
     * activity is then started from that thread.
     */
    public static void startSearchAfterDelay(final Activity context) {
        Thread th = new Thread(new StartSearchTask(context));
        th.start();

    }
}
