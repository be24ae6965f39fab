/*
 * Keeps a thin sidebar handle on the screen edge as a system overlay window, placed from
 * SidebarConfig. A tap on the handle calls show, which builds the panel of menu rows on first use
 * and adds it as a second overlay window. The panel closes on a touch outside it, or on a message
 * with what 4097 sent to the handler the rows receive. Showing and hiding start and stop loading
 * in every row. destroy removes both windows and releases the rows.
 */
package com.welrovan.sidebar;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.welrovan.lollilauncher.LauncherService;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.slidingmenu.BaseContainer;
import com.welrovan.slidingmenu.CleanupToolView;
import com.welrovan.slidingmenu.FavoriteAppContainerView;
import com.welrovan.slidingmenu.KKtoolsContainerView;
import com.welrovan.slidingmenu.PopularAppsContainerView;
import com.welrovan.slidingmenu.RecentAppsContainerView;
import com.welrovan.slidingmenu.ShortcutContainerView;
import com.welrovan.slidingmenu.SidebarSettingsContainerView;
import com.welrovan.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;

/**
 * The sidebar everywhere: a handle on the screen edge over every app, and a panel with the sliding
 * menu's rows that the handle (or a toucher broadcast) opens. A row's action closes it.
 */
public class SidebarOverlay {

    private final LauncherService service;
    private final SidebarConfig config;
    private final WindowManager windowManager;
    private final Handle handle;
    private ScrollView panel;
    /**
     * The rows are filled once, on the first show, and the same instances serve every later
     * showing.
     */
    private final ArrayList<BaseContainer> containers = new ArrayList<BaseContainer>();
    /**
     * Guards addView and removeView of the panel; WindowManager throws when a view is added twice
     * or removed while it is not attached.
     */
    private boolean showing;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The rows are given this handler, and a message whose what is 4097 closes the panel.
            if (msg.what == 4097) {
                hide();
            }
        }
    };

    public SidebarOverlay(LauncherService service) {
        this.service = service;
        this.config = SidebarConfig.getInstance(service);
        windowManager = (WindowManager) service.getSystemService(Context.WINDOW_SERVICE);
        handle = new Handle(service);
        // The handle is attached as soon as the overlay exists, so destroy must run to take it off
        // the screen.
        windowManager.addView(handle, handleParams());
    }

    private static int overlayType() {
        // From API 26 overlays must use TYPE_APPLICATION_OVERLAY; older systems use TYPE_PHONE.
        return Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
    }

    private WindowManager.LayoutParams handleParams() {
        DisplayMetrics dm = service.getResources().getDisplayMetrics();
        boolean land = service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // The handle is 12 dp wide and its configured height in dp, both scaled by density. For
        // example, 120 dp in portrait at density 2 gives 240 px.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                (int) (12 * dm.density), (int) ((land ? config.handleHeightLand : config.handleHeightPort) * dm.density),
                overlayType(), WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        lp.gravity = Gravity.TOP | (config.handleOnRight ? Gravity.RIGHT : Gravity.LEFT);
        // With top gravity, y is measured from the screen top. For example, a portrait position of
        // 0.3 on a 1920 px screen puts the handle at 576 px.
        lp.y = (int) ((land ? config.handlePosLand : config.handlePosPort) * dm.heightPixels);
        return lp;
    }

    public Handle getHandle() {
        return handle;
    }

    /** A changed setting (null: all of them) takes effect on the handle at once. */
    public void applyPreference(String key) {
        // Opacity in percent is turned into an alpha of 0 to 255 with integer division, so 30
        // becomes 76. The transparent setting forces 0 but leaves the handle in place to receive
        // touches.
        int alpha = config.handleTransparent ? 0 : config.handleOpacity * 255 / 100;
        handle.setBackgroundColor(Color.argb(alpha, Color.red(config.handleColor),
                Color.green(config.handleColor), Color.blue(config.handleColor)));
        // The handle shows only when the setting allows it and the service currently wants it
        // visible; in every other case it is hidden.
        if (config.handleEnabled && service.handleVisible) {
            handle.show();
        } else {
            handle.hide();
        }
        // Re-applying the layout picks up a changed side, height or position.
        updateLayout();
    }

    /** Places the handle again, e.g. after the screen turned. */
    public void updateLayout() {
        windowManager.updateViewLayout(handle, handleParams());
    }

    public boolean isShowing() {
        return showing;
    }

    public void show() {
        if (showing) {
            return;
        }
        if (panel == null) {
            buildPanel();
        }
        DisplayMetrics dm = service.getResources().getDisplayMetrics();
        // The panel takes 85% of the screen width (918 px on a 1080 px screen) and the full
        // height, on the same side as the handle.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams((int) (dm.widthPixels * 0.85f),
                WindowManager.LayoutParams.MATCH_PARENT, overlayType(),
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
                PixelFormat.TRANSLUCENT);
        lp.gravity = config.handleOnRight ? Gravity.RIGHT : Gravity.LEFT;
        windowManager.addView(panel, lp);
        showing = true;
        // The shared menuOpen flag is set here as well, so code that checks it sees this overlay
        // as an open menu.
        SlidingMenu.menuOpen = true;
        for (BaseContainer container : containers) {
            container.show();
        }
    }

    public void hide() {
        if (!showing) {
            return;
        }
        // showing is cleared before the rows stop and the window goes, so a nested hide from a row
        // returns early.
        showing = false;
        SlidingMenu.menuOpen = false;
        for (BaseContainer container : containers) {
            container.hide();
        }
        windowManager.removeView(panel);
    }

    public void destroy() {
        // hide comes first so the panel window is gone before its rows are destroyed; the handle
        // is removed last.
        hide();
        for (BaseContainer container : containers) {
            container.destroy();
        }
        windowManager.removeView(handle);
    }

    /** The same rows as the sliding menu in the launcher, in the same order. */
    private void buildPanel() {
        // Only the display-mode value "full screen" sets this flag, and it goes to the rows whose
        // constructors take it.
        boolean fullScreen = TextUtils.equals(SettingsPrefs.getSidebarDisplayMode(service), "full screen");
        containers.add(new ShortcutContainerView(service, handler));
        containers.add(new PopularAppsContainerView(service, handler));
        containers.add(new RecentAppsContainerView(service, handler, fullScreen));
        containers.add(new FavoriteAppContainerView(service, handler, fullScreen));
        containers.add(new CleanupToolView(service));
        containers.add(new KKtoolsContainerView(service, handler, fullScreen));
        containers.add(new SidebarSettingsContainerView(service, handler, fullScreen));
        LinearLayout list = new LinearLayout(service);
        list.setOrientation(LinearLayout.VERTICAL);
        for (BaseContainer container : containers) {
            list.addView(container);
        }
        panel = new ScrollView(service) {
            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                if (ev.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
                    hide();
                    return true;
                }
                return super.onTouchEvent(ev);
            }
        };
        // The background comes from the default preferences and falls back to the
        // sidebar_background colour when none is stored.
        panel.setBackgroundColor(android.preference.PreferenceManager.getDefaultSharedPreferences(service)
                .getInt("pref_side_bar_background_color", service.getResources().getColor(R.color.sidebar_background)));
        panel.addView(list);
    }

    /** The strip on the screen edge; a touch opens the panel. */
    public class Handle extends View {

        Handle(Context context) {
            super(context);
        }

        public void show() {
            setVisibility(VISIBLE);
        }

        public void hide() {
            setVisibility(GONE);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The panel opens when the finger lifts, not when it lands.
            if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                SidebarOverlay.this.show();
            }
            // Every event is consumed; without taking ACTION_DOWN the view would not receive the
            // ACTION_UP that opens the panel.
            return true;
        }
    }
}
