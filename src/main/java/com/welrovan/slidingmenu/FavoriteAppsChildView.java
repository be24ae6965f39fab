/*
 * Shows up to nine favorite apps as icon slots, with one "add" slot right after the last app, and
 * launches or adds apps on tap. The constructor inflates the layout, wires all ten slot layouts to
 * this listener and fills them through updateAppSlots; setApps repeats that fill for each new
 * list. Icons come from the shared icon cache, then from PackageManager, then from a default
 * drawable. App launches, and adds made without an Activity, send a message to the given handler
 * so its owner can react.
 */
package com.welrovan.slidingmenu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.lollilauncher.ChoseAppsActivity;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.IconCache;
import com.welrovan.lollilauncher.IconManager;
import com.welrovan.lollilauncher.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class FavoriteAppsChildView extends LinearLayout implements View.OnClickListener {
    /**
     * Fetched from IconManager in the constructor and fetched again in loadAppIcon while it is
     * still null.
     */
    IconCache iconProvider;
    /**
     * Shown only when more than four apps are displayed.
     */
    private LinearLayout secondRow;
    /**
     * Icon views and layouts pair by number: slot n shows apps entry n-1, and slot 10 can only
     * ever be the add slot.
     */
    private ImageView appIcon1;
    private ImageView appIcon2;
    private ImageView appIcon3;
    private ImageView appIcon4;
    private ImageView appIcon5;
    private ImageView appIcon6;
    private ImageView appIcon7;
    private ImageView appIcon8;
    private ImageView appIcon9;
    private ImageView appIcon10;
    private LinearLayout appLayout1;
    private LinearLayout appLayout2;
    private LinearLayout appLayout3;
    private LinearLayout appLayout4;
    private LinearLayout appLayout5;
    private LinearLayout appLayout6;
    private LinearLayout appLayout7;
    private LinearLayout appLayout8;
    private LinearLayout appLayout9;
    private LinearLayout appLayout10;
    /**
     * Whichever layout currently acts as the add button; it is reassigned on every fill, and
     * onClick checks it before the app slots.
     */
    private LinearLayout addSlot;
    /**
     * ResolveInfo entries in display order; only the first nine are shown.
     */
    private ArrayList apps;
    private Context context;
    private View rootView;
    /**
     * Current favorites as a string, passed to the app chooser or broadcast when adding.
     */
    private String appStrings;
    /**
     * May be null, in which case notifyFavoritesChanged does nothing.
     */
    private Handler handler;

    public FavoriteAppsChildView(Context context, ArrayList apps, String appStrings, Handler handler) {
        super(context);
        this.context = context;
        // Only the reference is stored, so the list the caller passed is the one read on every
        // fill and click.
        this.apps = apps;
        this.appStrings = appStrings;
        this.handler = handler;
        // Inflating with this view as root attaches the layout's children here, so the
        // findViewById calls below search them.
        this.rootView = ((LayoutInflater)this.context.getSystemService("layout_inflater")).inflate(R.layout.siding_bar_favoriteapps_childview_first, this);
        // The second-row container is shown or hidden as a whole, apart from the slots inside it.
        this.secondRow = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_second_row);
        this.appLayout1 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout1);
        this.appLayout2 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout2);
        this.appLayout3 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout3);
        this.appLayout4 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout4);
        this.appLayout5 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout5);
        this.appLayout6 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout6);
        this.appLayout7 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout7);
        this.appLayout8 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout8);
        this.appLayout9 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout9);
        this.appLayout10 = (LinearLayout)this.rootView.findViewById(R.id.favorite_app_layout10);
        this.appIcon1 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img1);
        this.appIcon2 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img2);
        this.appIcon3 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img3);
        this.appIcon4 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img4);
        this.appIcon5 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img5);
        this.appIcon6 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img6);
        this.appIcon7 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img7);
        this.appIcon8 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img8);
        this.appIcon9 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img9);
        this.appIcon10 = (ImageView)this.rootView.findViewById(R.id.favorite_app_img10);
        // All ten layouts share this listener; onClick tells them apart by identity.
        this.appLayout10.setOnClickListener(this);
        this.appLayout9.setOnClickListener(this);
        this.appLayout8.setOnClickListener(this);
        this.appLayout7.setOnClickListener(this);
        this.appLayout6.setOnClickListener(this);
        this.appLayout5.setOnClickListener(this);
        this.appLayout4.setOnClickListener(this);
        this.appLayout3.setOnClickListener(this);
        this.appLayout2.setOnClickListener(this);
        this.appLayout1.setOnClickListener(this);
        this.iconProvider = IconManager.getInstance().getIconCache();
        // Filling here means the slots are populated before the view is first drawn.
        this.updateAppSlots();
    }

    /**
     * Returns the app's icon from the cache, else from PackageManager, else null; a null
     * ResolveInfo or an exception while loading also gives null, which setSlotIcon turns into the
     * default icon.
     */
    private Drawable loadAppIcon(ResolveInfo resolveInfo) {
        Drawable drawable = null;
        if(resolveInfo == null) {
            drawable = null;
        } else {
            // A provider that was null in the constructor is requested again on each load until
            // one is returned.
            if(this.iconProvider == null) {
                this.iconProvider = IconManager.getInstance().getIconCache();
            }

            // A cache hit skips the PackageManager lookup entirely.
            drawable = iconProvider.getIcon(resolveInfo);
            if(drawable == null) {
                PackageManager packageManager = this.context.getPackageManager();

                try {
                    drawable = resolveInfo.loadIcon(packageManager);
                } catch (Exception e) {
                    ;
                }
            }
        }

        return drawable;
    }

    /**
     * Resets all ten slots, then fills one per app (at most nine) and turns the next slot into the
     * add button. Example: three apps fill slots 1 to 3, slot 4 becomes the add slot, slots 5 to
     * 10 stay blank and unclickable, and the second row is hidden.
     */
    private void updateAppSlots() {
        // Clearing every background first removes icons left over from a longer previous list when
        // setApps shortens it.
        setSlotBackground(this.appIcon10, (Drawable)null);
        setSlotBackground(this.appIcon9, (Drawable)null);
        setSlotBackground(this.appIcon8, (Drawable)null);
        setSlotBackground(this.appIcon7, (Drawable)null);
        setSlotBackground(this.appIcon6, (Drawable)null);
        setSlotBackground(this.appIcon5, (Drawable)null);
        setSlotBackground(this.appIcon4, (Drawable)null);
        setSlotBackground(this.appIcon3, (Drawable)null);
        setSlotBackground(this.appIcon2, (Drawable)null);
        setSlotBackground(this.appIcon1, (Drawable)null);
        // Every slot starts unclickable so blank slots ignore taps; the switch below re-enables
        // the used ones.
        this.appLayout10.setClickable(false);
        this.appLayout9.setClickable(false);
        this.appLayout8.setClickable(false);
        this.appLayout7.setClickable(false);
        this.appLayout6.setClickable(false);
        this.appLayout5.setClickable(false);
        this.appLayout4.setClickable(false);
        this.appLayout3.setClickable(false);
        this.appLayout2.setClickable(false);
        this.appLayout1.setClickable(false);
        int count = this.apps.size();
        int slotsVisible;
        // Capped at nine so that one slot is always left for the add button.
        if(count > 9) {
            slotsVisible = 9;
        } else {
            slotsVisible = count;
        }

        // The second row is shown only from five apps up.
        if(slotsVisible > 4) {
            this.secondRow.setVisibility(View.VISIBLE);
        } else {
            this.secondRow.setVisibility(View.GONE);
        }

        // Fallback drawable for any app whose icon cannot be loaded.
        Drawable defaultIcon = this.getResources().getDrawable(R.drawable.ic_launcher_info_normal_holo);
        Drawable appDrawable;
        // Fill every slot from the last used one down to the first.
        switch(slotsVisible) {
            // No case has a break, so entering at slotsVisible runs every lower case too: with 6
            // apps, slots 6 down to 1 get indices 5 down to 0.
            case 9:
                this.appLayout9.setClickable(true);
                // get(8) is reached only when slotsVisible is 9, so the list has at least nine
                // entries here.
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(8));
                setSlotIcon(this.appIcon9, appDrawable, defaultIcon);
            case 8:
                this.appLayout8.setClickable(true);
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(7));
                setSlotIcon(this.appIcon8, appDrawable, defaultIcon);
            case 7:
                this.appLayout7.setClickable(true);
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(6));
                setSlotIcon(this.appIcon7, appDrawable, defaultIcon);
            case 6:
                this.appLayout6.setClickable(true);
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(5));
                setSlotIcon(this.appIcon6, appDrawable, defaultIcon);
            case 5:
                this.appLayout5.setClickable(true);
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(4));
                setSlotIcon(this.appIcon5, appDrawable, defaultIcon);
            case 4:
                this.appLayout4.setClickable(true);
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(3));
                setSlotIcon(this.appIcon4, appDrawable, defaultIcon);
            case 3:
                this.appLayout3.setClickable(true);
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(2));
                setSlotIcon(this.appIcon3, appDrawable, defaultIcon);
            case 2:
                this.appLayout2.setClickable(true);
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(1));
                setSlotIcon(this.appIcon2, appDrawable, defaultIcon);
            case 1:
                this.appLayout1.setClickable(true);
                // Reached for any count of one or more; index 0 is the first favorite.
                appDrawable = this.loadAppIcon((ResolveInfo)this.apps.get(0));
                setSlotIcon(this.appIcon1, appDrawable, defaultIcon);
            // Zero apps skip every case above and land here directly, so slot 1 becomes the add
            // slot.
            default:
                // The slot after the last app becomes the "add" button.
                this.addSlot = null;
                // slotsVisible runs from 0 to 9, so slotsVisible + 1 is always one of the cases 1
                // to 10 below.
                switch(slotsVisible + 1) {
                    case 1:
                        this.appLayout1.setClickable(true);
                        // The add icon is set as the background, the same place setSlotIcon puts
                        // app icons.
                        this.appIcon1.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout1;
                        break;
                    case 2:
                        this.appLayout2.setClickable(true);
                        this.appIcon2.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout2;
                        break;
                    case 3:
                        this.appLayout3.setClickable(true);
                        this.appIcon3.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout3;
                        break;
                    case 4:
                        this.appLayout4.setClickable(true);
                        this.appIcon4.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout4;
                        break;
                    case 5:
                        this.appLayout5.setClickable(true);
                        this.appIcon5.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout5;
                        break;
                    case 6:
                        this.appLayout6.setClickable(true);
                        this.appIcon6.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout6;
                        break;
                    case 7:
                        this.appLayout7.setClickable(true);
                        this.appIcon7.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout7;
                        break;
                    case 8:
                        this.appLayout8.setClickable(true);
                        this.appIcon8.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout8;
                        break;
                    case 9:
                        this.appLayout9.setClickable(true);
                        this.appIcon9.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout9;
                        break;
                    case 10:
                        // Reached only with nine apps, the one case in which slot 10 is used.
                        this.appLayout10.setClickable(true);
                        this.appIcon10.setBackgroundResource(R.drawable.favorite_app_add);
                        this.addSlot = this.appLayout10;
                }

        }
    }

    /**
     * Sets an ImageView's background, using setBackground on API 16 and later and
     * setBackgroundDrawable below that; a null view is ignored and a null drawable clears the
     * background.
     */
    private static void setSlotBackground(ImageView imageView, Drawable drawable) {
        if(imageView != null) {
            if(Build.VERSION.SDK_INT >= 16) {
                imageView.setBackground(drawable);
            } else {
                imageView.setBackgroundDrawable(drawable);
            }
        }

    }

    /**
     * Shows largeIcon as the background unless it is null, is a BitmapDrawable whose bitmap was
     * recycled, or setting it throws; in each of those cases bMSmallIcon is used instead.
     */
    private static void setSlotIcon(ImageView imageView, Drawable largeIcon, Drawable bMSmallIcon) {
        if(imageView != null) {
            try {
                Drawable fallback;
                if(largeIcon != null) {
                    // Non-bitmap drawables have no recycled state to check and are used as they
                    // are.
                    if(!(largeIcon instanceof BitmapDrawable)) {
                        setSlotBackground(imageView, largeIcon);
                    } else {
                        Bitmap bitmap = ((BitmapDrawable)largeIcon).getBitmap();
                        // Drawing a recycled bitmap throws, so such an icon is replaced before it
                        // is set.
                        if(!bitmap.isRecycled()) {
                            setSlotBackground(imageView, largeIcon);
                        } else {
                            fallback = bMSmallIcon;
                            setSlotBackground(imageView, fallback);
                        }
                    }
                } else {
                    fallback = bMSmallIcon;
                    setSlotBackground(imageView, fallback);
                }
            } catch (Exception e) {
                // Any failure falls back to the default icon rather than leaving the slot blank.
                setSlotBackground(imageView, bMSmallIcon);
            }
        }

    }

    /**
     * Sends message 4097 to the owner's handler after a launch or an add, if a handler was given.
     */
    private void notifyFavoritesChanged() {
        if(this.handler != null) {
            // obtainMessage returns a Message already targeted at this handler, so sendToTarget
            // delivers it there.
            Message message = this.handler.obtainMessage(4097);
            message.sendToTarget();
        }

    }

    /**
     * Replaces the list and string together and redraws every slot; it changes views, so callers
     * such as FavoriteAppsLoadTask.onPostExecute run it on the UI thread.
     */
    public final void setApps(ArrayList apps, String appStrings) {
        this.apps = apps;
        this.appStrings = appStrings;
        this.updateAppSlots();
    }

    @Override
    public final void onClick(View clickedView) {
        if(clickedView == this.addSlot) {
            // From an Activity, ChoseAppsActivity is started for a result with the favorites
            // parsed from appStrings and the favorites title.
            if(this.context instanceof Activity) {
                Activity activity = (Activity)this.context;
                Context context = this.context;
                String title = this.context.getString(R.string.sidebar_favorite_app_title);
                ChoseAppsActivity.startForResult(activity, AppUtils.parseComponentNames(this.appStrings), title, 51);
            } else {
                // Without an Activity, the launcher app is started and sent a broadcast carrying
                // the raw appStrings.
                AppUtils.launchApp(this.context, "com.welrovan.lollilauncher");
                Intent intent = new Intent("com.welrovan.lollilauncher.ACTION_TOUCHER_ADD_FAVORITE_APPS");
                // The extra carries appStrings so the receiver has the current favorites.
                intent.putExtra("extra_toucher_add_favorite_apps_strings", this.appStrings);
                this.context.sendBroadcast(intent);
                // Only this non-Activity path notifies the handler; the chooser path does not.
                this.notifyFavoritesChanged();
            }

            // Event parameters are built but not reported anywhere.
            String share = "type";
            Map map = new HashMap();
            map.put(share, "addApp_Fav");
            Context context = this.context;
        } else {
            String event;
            Map map;
            // Slot 1 launches apps entry 0 by its package and activity name, then notifies the
            // handler.
            if(clickedView == this.appLayout1) {
                // A failed lookup or launch is swallowed here, and the handler is then not
                // notified.
                try {
                    event = ((ResolveInfo)this.apps.get(0)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(0)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite1 + Fav");
                Context context = this.context;
            }

            // Slots 2 to 9 follow the same pattern, each reading the index one below its slot
            // number.
            if(clickedView == this.appLayout2) {
                try {
                    event = ((ResolveInfo)this.apps.get(1)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(1)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite2 + Fav");
                Context context = this.context;
            }

            // Slots with no app are unclickable after a fill, so their clicks never reach these
            // branches.
            if(clickedView == this.appLayout3) {
                try {
                    event = ((ResolveInfo)this.apps.get(2)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(2)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite3 + Fav");
                Context context = this.context;
            }

            if(clickedView == this.appLayout4) {
                try {
                    event = ((ResolveInfo)this.apps.get(3)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(3)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite4 + Fav");
                Context context = this.context;
            }

            if(clickedView == this.appLayout5) {
                try {
                    event = ((ResolveInfo)this.apps.get(4)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(4)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite5 + Fav");
                Context context = this.context;
            }

            if(clickedView == this.appLayout6) {
                try {
                    event = ((ResolveInfo)this.apps.get(5)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(5)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite6 + Fav");
                Context context = this.context;
            }

            if(clickedView == this.appLayout7) {
                try {
                    event = ((ResolveInfo)this.apps.get(6)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(6)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite7 + Fav");
                Context context = this.context;
            }

            if(clickedView == this.appLayout8) {
                try {
                    event = ((ResolveInfo)this.apps.get(7)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(7)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite8 + Fav");
                Context context = this.context;
            }

            // Slot 9 reads index 8; slot 10 has no branch because it is only ever the add slot.
            if(clickedView == this.appLayout9) {
                try {
                    event = ((ResolveInfo)this.apps.get(8)).activityInfo.packageName;
                    String activity = ((ResolveInfo)this.apps.get(8)).activityInfo.name;
                    AppUtils.launchApp(this.context, event, activity);
                    this.notifyFavoritesChanged();
                } catch (Exception e) {
                    ;
                }

                event = "type";
                map = new HashMap();
                map.put(event, "Favorite9 + Fav");
                Context context = this.context;
            }
        }

    }
}
