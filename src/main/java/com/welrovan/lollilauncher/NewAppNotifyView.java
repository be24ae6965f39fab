/*
 * Builds a floating overlay about a given package: it shows the app's label, a random
 * recommendation percentage, an open button, and up to four recommended ad apps. The constructor
 * inflates the layout and prepares the window parameters. show and hide add and remove the view
 * through the WindowManager. bindApps fills the slots from a list, called either from
 * shouldShowManual with cached apps or from the ad callbacks. Clicking a slot opens its tagged app
 * in manual mode, reports an event, closes the overlay and marks the notification handled.
 */
package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.PixelFormat;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrovan.ad.AdApp;
import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.ad.AdConfigHelper;
import com.welrovan.ad.AdManager;
import com.welrovan.analytics.EventTracker;
import com.welrovan.lollilauncher.util.BitmapCache;
import com.welrovan.lollilauncher.util.FileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

public final class NewAppNotifyView implements View.OnClickListener {
    /**
     * Package-visible so the click listeners can reach the package manager and start activities.
     */
    Context context;
    private View topLayout;
    private WindowManager windowManager;
    private LayoutInflater inflater;
    private View contentView;
    private ImageView appIcon1;
    private ImageView appIcon2;
    private ImageView appIcon3;
    private ImageView appIcon4;
    private TextView appTitle1;
    private TextView appTitle2;
    private TextView appTitle3;
    private TextView appTitle4;
    private View appLayout1;
    private View appLayout2;
    private View appLayout3;
    private View appLayout4;
    private WindowManager.LayoutParams layoutParams;
    private View openButton;
    private TextView titleView;
    private TextView percentView;

    /**
     * The view is only built here; nothing appears until show attaches it to the window manager.
     */
    public NewAppNotifyView(Context context2, String pkgName) {
        context = context2;
        windowManager = (WindowManager) context2.getSystemService("window");
        inflater = LayoutInflater.from(context2);
        contentView = inflater.inflate(R.layout.new_app_notify, null, false);
        titleView = (TextView) contentView.findViewById(R.id.new_app_notify_title);
        percentView = (TextView) contentView.findViewById(R.id.new_app_notify_percent);
        // If the package can't be resolved, the exception is swallowed and the title is formatted
        // with an empty name.
        String appName = "";
        try {
            appName = (String) context2.getPackageManager().getApplicationInfo(pkgName, 0).loadLabel(context2.getPackageManager());
        } catch (Exception e) {
        }
        titleView.setText(String.format(context2.getString(R.string.new_app_notify_title), new Object[]{appName}));
        // nextInt(20) + 70 gives a value from 70 to 89 inclusive, displayed with a percent sign,
        // for example "83%".
        int percent = new Random().nextInt(20) + 70;
        percentView.setText(String.format(context2.getString(R.string.new_app_notify_recommend_persent), new Object[]{new StringBuilder(String.valueOf(percent)).append("%").toString()}));
        openButton = contentView.findViewById(R.id.new_app_notify_open);
        // The open button launches the package this overlay was built for.
        openButton.setOnClickListener(new OpenAppClickListener(this, pkgName));
        appTitle1 = (TextView) contentView.findViewById(R.id.app_title1);
        appTitle2 = (TextView) contentView.findViewById(R.id.app_title2);
        appTitle3 = (TextView) contentView.findViewById(R.id.app_title3);
        appTitle4 = (TextView) contentView.findViewById(R.id.app_title4);
        appIcon1 = (ImageView) contentView.findViewById(R.id.app_icon1);
        appIcon2 = (ImageView) contentView.findViewById(R.id.app_icon2);
        appIcon3 = (ImageView) contentView.findViewById(R.id.app_icon3);
        appIcon4 = (ImageView) contentView.findViewById(R.id.app_icon4);
        appLayout1 = contentView.findViewById(R.id.app_layout1);
        appLayout2 = contentView.findViewById(R.id.app_layout2);
        appLayout3 = contentView.findViewById(R.id.app_layout3);
        appLayout4 = contentView.findViewById(R.id.app_layout4);
        // All four slot layouts share this class's onClick, which tells them apart by identity and
        // reads the AdApp stored in their tag.
        appLayout1.setOnClickListener(this);
        appLayout2.setOnClickListener(this);
        appLayout3.setOnClickListener(this);
        appLayout4.setOnClickListener(this);
        topLayout = contentView.findViewById(R.id.new_app_notify_top);
        // Tapping the top area closes the overlay.
        topLayout.setOnClickListener(new CloseClickListener(this));
        layoutParams = new WindowManager.LayoutParams();
        // The overlay spans the screen width from the top-left.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // FLAG_NOT_TOUCH_MODAL lets touches outside the overlay reach the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // TYPE_PHONE is refused from API 26; overlays use TYPE_APPLICATION_OVERLAY there.
        layoutParams.type = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        layoutParams.format = PixelFormat.TRANSLUCENT;
    }

    /**
     * Reads the install-ad counter from the default shared preferences and returns 0 when it has
     * never been stored.
     */
    public static int getPendingInstallAdCount(Context context2) {
        return PreferenceManager.getDefaultSharedPreferences(context2).getInt("pref_install_ad", 0);
    }

    public final void show() {
        // The parent check keeps the view from being added twice.
        if (contentView.getParent() == null) {
            try {
                // Window manager errors, such as a denied overlay permission, are swallowed, so
                // show then does nothing.
                windowManager.addView(contentView, layoutParams);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Consumes the caller's list: entries are removed as they are shown or rejected as duplicates.
     * Returns false only for an empty list; any non-empty list returns true even if fewer than
     * four slots get filled, and unfilled slots keep their earlier content.
     */
    public final boolean bindApps(ArrayList apps) {
        ArrayList storeLinkApps = new ArrayList();
        ArrayList otherLinkApps = new ArrayList();
        boolean success;
        if (apps.size() <= 0) {
            success = false;
        } else {
            // Filtering runs only for more than four candidates; four or fewer are used as given.
            if (apps.size() > 4) {
                // keep store links first, topping up with other links when fewer than four remain
                for (AdApp app : (ArrayList<AdApp>) apps) {
                    String linkUrl = app.linkUrl;
                    if (linkUrl.contains("play.google.com") || linkUrl.startsWith("market://")) {
                        storeLinkApps.add(app);
                    } else {
                        otherLinkApps.add(app);
                    }
                }
                // The list is rebuilt from store links in their original order. With 6 apps of
                // which 2 are store links, 2 random other links are added to reach 4; with 5 store
                // links, no others are added.
                apps.clear();
                apps.addAll(storeLinkApps);
                if (apps.size() < 4) {
                    Random r1 = new Random();
                    StringBuilder sb = new StringBuilder();
                    // Stops at four entries or when the other links run out; each draw is removed,
                    // so the loop always ends.
                    while (apps.size() < 4 && otherLinkApps.size() > 0) {
                        int index = r1.nextInt(otherLinkApps.size());
                        AdApp linkApp = (AdApp) otherLinkApps.remove(index);
                        // Ids are joined as "a;b;" and prefixed with ";", so matching ";b;"
                        // catches the first id too; a repeated id is dropped.
                        if ((";" + new String(sb)).contains(";" + linkApp.id + ";")) {
                            continue;
                        } else {
                            apps.add(linkApp);
                            sb.append(linkApp.id + ";");
                        }
                    }
                }
            }
            Random random = new Random();
            StringBuilder sb = new StringBuilder();
            int appCount = 0;
            // Picks random entries until four slots are filled or the list is empty.
            while (appCount < 4 && apps.size() > 0) {
                int pick = random.nextInt(apps.size());
                AdApp recadapp = (AdApp) apps.get(pick);
                String shownIds = new String(sb);
                // A duplicate id is discarded without using up a slot.
                if ((";" + shownIds).contains(";" + recadapp.id + ";")) {
                    apps.remove(pick);
                } else {
                    if (appCount == 0) {
                        appTitle1.setText(recadapp.title);
                        appLayout1.setTag(recadapp);
                        // A cached icon file is decoded directly; otherwise a placeholder is shown
                        // and an IconLoadTask fetches the icon into that slot.
                        if (FileUtils.exists(recadapp.iconPath)) {
                            appIcon1.setImageBitmap(BitmapCache.getBitmap(recadapp.iconPath));
                        } else {
                            appIcon1.setImageResource(R.mipmap.ic_launcher_application);
                            IconLoadTask task = new IconLoadTask(this);
                            task.setTarget(appIcon1);
                            task.execute(new String[]{recadapp.iconUrl, recadapp.id});
                        }
                    } else if (appCount == 1) {
                        appTitle2.setText(recadapp.title);
                        appLayout2.setTag(recadapp);
                        if (FileUtils.exists(recadapp.iconPath)) {
                            appIcon2.setImageBitmap(BitmapCache.getBitmap(recadapp.iconPath));
                        } else {
                            appIcon2.setImageResource(R.mipmap.ic_launcher_application);
                            IconLoadTask task = new IconLoadTask(this);
                            task.setTarget(appIcon2);
                            task.execute(new String[]{recadapp.iconUrl, recadapp.id});
                        }
                    } else if (appCount == 2) {
                        appTitle3.setText(recadapp.title);
                        appLayout3.setTag(recadapp);
                        if (FileUtils.exists(recadapp.iconPath)) {
                            appIcon3.setImageBitmap(BitmapCache.getBitmap(recadapp.iconPath));
                        } else {
                            appIcon3.setImageResource(R.mipmap.ic_launcher_application);
                            IconLoadTask task = new IconLoadTask(this);
                            task.setTarget(appIcon3);
                            task.execute(new String[]{recadapp.iconUrl, recadapp.id});
                        }
                    } else if (appCount == 3) {
                        appTitle4.setText(recadapp.title);
                        appLayout4.setTag(recadapp);
                        if (FileUtils.exists(recadapp.iconPath)) {
                            appIcon4.setImageBitmap(BitmapCache.getBitmap(recadapp.iconPath));
                        } else {
                            appIcon4.setImageResource(R.mipmap.ic_launcher_application);
                            IconLoadTask task = new IconLoadTask(this);
                            task.setTarget(appIcon4);
                            task.execute(new String[]{recadapp.iconUrl, recadapp.id});
                        }
                    }
                    // The id is recorded and the entry removed, so each entry is considered once
                    // and the loop ends.
                    sb.append(recadapp.id + ";");
                    apps.remove(pick);
                    appCount++;
                }
            }
            success = true;
        }
        return success;
    }

    /**
     * removeView throws when the view isn't attached; the exception is swallowed, so hiding an
     * overlay that isn't shown has no effect.
     */
    public final void hide() {
        try {
            this.windowManager.removeView(this.contentView);
        } catch (Exception e) {
        }
    }

    /**
     * Only in manual ad mode does this bind the cached apps and return whether any were available;
     * in other modes it returns false without touching the slots.
     */
    public final boolean shouldShowManual() {
        boolean manualStatus = AdManager.getAdMode(context).equals("manual");
        return manualStatus ? bindApps(AdAppRecommendActivity.getCachedApps(context)) : manualStatus;
    }

    @Override
    public final void onClick(View v) {
        // Only the four slot layouts are handled; other views reaching this listener do nothing.
        if (v == appLayout1 || v == appLayout2 || v == appLayout3 || v == appLayout4) {
            Object obj = v.getTag();
            // A slot that bindApps never filled has no AdApp tag and is ignored.
            if (obj != null && (obj instanceof AdApp)) {
                // In manual mode the app's link and extra are opened with the configured source.
                if (AdManager.getAdMode(context).equals("manual")) {
                    AdAppRecommendActivity.openApp(context, AdConfigHelper.getSource(context), ((AdApp) obj).linkUrl, ((AdApp) obj).linkExtra);
                } else {
                    Context localContext = context;
                    new StringBuilder(String.valueOf(((AdApp) obj).extraInfo)).toString();
                }
                EventTracker tracker = EventTracker.getInstance(context);
                // The click is reported under the ad's id with event code 6.
                tracker.reportEvent(((AdApp) obj).id, 6);
                String key = ((AdApp) obj).id;
                new HashMap<String, String>().put("type", key);
                Context context1 = context;
                Context context2 = context;
                // The overlay closes and the notification is marked handled only after the event
                // is reported.
                hide();
                NewInstallNotifyService.onNotifyHandled(context);
            }
        }
    }
}
