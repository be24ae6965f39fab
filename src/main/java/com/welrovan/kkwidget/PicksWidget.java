/*
 * Launcher widget that shows four icons from the recommended-app list and rotates them. The list,
 * adPicks, is static and shared by all instances. The constructor replaces it, loads fallbackAds
 * from the recommend config, and runs InitialLoadRunnable to fill it. rotateAds picks a random
 * start and loads four consecutive entries into the image views through WidgetBitmapTask.
 * AutoRotateRunnable repeats this every 20 seconds for as long as it keeps rotating. tick gates
 * each rotation, and attach, focus, screen and update events reset or raise it.
 */
package com.welrovan.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.welrovan.ad.AdAppRecommendActivity;
import com.welrovan.ad.AdApp;
import com.welrovan.lollilauncher.CustomWidgetView;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;
import com.welrovan.lollilauncher.util.BitmapCache;
import com.welrovan.lollilauncher.util.FileUtils;
import com.welrovan.lollilauncher.widget.RecyclingImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONException;

public final class PicksWidget extends CustomWidgetView {
	/**
	 * Picks from the recommend config. They become the whole list when ad loading fails, and are
	 * appended after the loaded ads on success.
	 */
	ArrayList fallbackAds = new ArrayList();
	static ArrayList adPicks;
	Context hostContext;
	BroadcastReceiver screenReceiver = new PicksWidgetReceiver(this);
	int shownCount = 0;

    /**
     * lastIndex is the 1-based start of the previous rotation. currentIndex stays -1 until the
     * first rotation, then points past the fourth shown entry.
     */
    private int lastIndex = 0;
    private int currentIndex = -1;

    private RecyclingImageView imageView1;
    private RecyclingImageView imageView2;
    private RecyclingImageView imageView3;
    private RecyclingImageView imageView4;
    private ImageView downButton;
    private Animation fadeAnimation;

    Handler handler = new Handler();
    
    Runnable rotateTask = new AutoRotateRunnable(this);
    Runnable refreshTask = new RefreshRunnable(this);
    
    /**
     * Below 0 or above 20, it lets rotateAds rotate, and rotateAds sets it back to 0. A value of
     * -1 forces the next call to rotate, and each focus gain or screen-on event adds one.
     */
    int tick = -1;

    
    public static final View.OnTouchListener touchListener = new PicksTouchListener();

    public PicksWidget(Context context) {
        super(context);
        hostContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.picks_widget, this);
        // Created before InitialLoadRunnable runs, so AdLoadCallback's null check passes. Each new
        // widget discards the list of earlier ones.
        PicksWidget.adPicks = new ArrayList();
        this.imageView1 = (RecyclingImageView) this.findViewById(R.id.img_1);
        this.imageView2 = (RecyclingImageView) this.findViewById(R.id.img_2);
        this.imageView3 = (RecyclingImageView) this.findViewById(R.id.img_3);
        this.imageView4 = (RecyclingImageView) this.findViewById(R.id.img_4);
        this.downButton = (ImageView) this.findViewById(R.id.img_down_onclick_5);
        this.imageView1.setOnTouchListener(PicksWidget.touchListener);
        this.imageView2.setOnTouchListener(PicksWidget.touchListener);
        this.imageView3.setOnTouchListener(PicksWidget.touchListener);
        this.imageView4.setOnTouchListener(PicksWidget.touchListener);
        this.downButton.setOnClickListener(new MoreClickListener(this));
        new AdLoadCallback(this);
        try {
            AdAppRecommendActivity.loadRecommendApps(this.hostContext, this.fallbackAds, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.fadeAnimation = AnimationUtils.loadAnimation(this.hostContext, R.anim.picks_anim);
        // run is called directly rather than posted, so adPicks is filled before the constructor
        // returns.
        new InitialLoadRunnable(this).run();
    }

   
    /**
     * A file that cannot be decoded is deleted, so loadAdBitmap's exists check fails next time and
     * the icon is downloaded again.
     */
    private static Bitmap loadBitmapOrDelete(String path) {
        Bitmap bmp = BitmapCache.loadBitmap(path);
        if (bmp != null) {
            return bmp;
        }
        try {
            new File(path).delete();
        } catch (Exception e) {
            // ignore
        }
        return null;
    }

    /**
     * Cancelling the task stored in the view's tag prevents its onPostExecute, so an older icon
     * cannot replace a newer one.
     */
    private void startImageLoad(RecyclingImageView target, AdApp ad) {
        if (target.getTag() != null && target.getTag() instanceof WidgetBitmapTask) {
            WidgetBitmapTask oldTask = (WidgetBitmapTask) target.getTag();
            oldTask.cancel(true);
        }
        WidgetBitmapTask task = new WidgetBitmapTask(this, target, ad);
        target.setTag(task);
        task.execute();
    }

    /**
     * Runs on WidgetBitmapTask's background thread. It uses the cached file when present,
     * otherwise downloads when iconUrl is set. An OutOfMemoryError or any exception yields null,
     * and WidgetBitmapTask then shows a default icon.
     */
    static Bitmap loadAdBitmap(AdApp ad) {
        Bitmap bmp = null;
        try {
            if (FileUtils.exists(ad.iconPath)) {
                bmp = loadLocalBitmap(ad);
            } else {
                if (ad.iconUrl != null) {
                    bmp = AppPicksConfigService.downloadIcon(ad.iconUrl, ad.packageName, ad.iconChanged);
                }
            }
        } catch (OutOfMemoryError e) {
            System.gc();
        } catch (Exception e) {
        }
        return bmp;
    }

    /**
     * When tick is within 0..20 and a rotation has already happened, it returns false without
     * touching the views, which ends the AutoRotateRunnable chain.
     */
    final boolean rotateAds() {
        if (this.tick < 0 || this.tick > 20 || this.currentIndex == -1) {
            this.tick = 0;
            this.imageView1.setColorFilter(null);
            this.imageView2.setColorFilter(null);
            this.imageView3.setColorFilter(null);
            this.imageView4.setColorFilter(null);
            Random rand = new Random();
            // The start is 1-based, in 1..size, or 1 for an empty list. A start equal to the last
            // one moves back by one, or to size when it was 1. With six picks, lastIndex 3 and a
            // draw of 3, the start becomes 2.
            int index = rand.nextInt(PicksWidget.adPicks.size() > 0 ? PicksWidget.adPicks.size() : 1) + 1;
            if (index == this.lastIndex) {
                if (index == 1) {
                    index = PicksWidget.adPicks.size();
                } else {
                    index--;
                }
            }
            currentIndex = index;
            lastIndex = index;
            for (int i = 1; i <= 4; i++) {
                // Wraps to the first pick. With six picks and start 5, the views show picks 5, 6,
                // 1, 2. With two picks and start 2, they show 2, 1, 2, 1.
                if (currentIndex == PicksWidget.adPicks.size() + 1) {
                    currentIndex = 1;
                }
                try {
                	AdApp ad = (AdApp) PicksWidget.adPicks.get(currentIndex - 1);
                    if (i == 1) {
                        startImageLoad(this.imageView1, ad);
                    } else {
                        if (i == 2) {
                            startImageLoad(this.imageView2, ad);
                        } else {
                            if (i == 3) {
                                startImageLoad(this.imageView3, ad);
                            } else {
                                if (i == 4) {
                                    startImageLoad(this.imageView4, ad);
                                }
                            }
                        }
                    }
                } catch (IndexOutOfBoundsException e) {
                    // ignore
                }
                currentIndex++;
            }
            // All four views share one Animation object.
            this.imageView1.startAnimation(this.fadeAnimation);
            this.imageView2.startAnimation(this.fadeAnimation);
            this.imageView3.startAnimation(this.fadeAnimation);
            this.imageView4.startAnimation(this.fadeAnimation);
            return true;
        }
        return false;
    }

    /**
     * A null result from loadBitmapOrDelete also passes the path to FileUtils.deleteFile. An
     * OutOfMemoryError gives null after a GC request.
     */
    private static Bitmap loadLocalBitmap(AdApp ad) {
        Bitmap bmp = null;
        try {
        	String pkgName = ad.packageName;
            bmp = loadBitmapOrDelete(ad.iconPath);
            if (bmp == null) {
                FileUtils.deleteFile(ad.iconPath);
            }
        } catch (OutOfMemoryError e) {
            System.gc();
        }
        return bmp;
    }

    @Override
    protected final void onAttachedToWindow() {
        if (this.handler != null && this.rotateTask != null) {
            // Posting here draws icons as soon as the widget is shown. tick is -1 after a detach,
            // so this call rotates.
            this.handler.post(this.rotateTask);
        }
        IntentFilter filter1 = new IntentFilter("android.intent.action.SCREEN_OFF");
        IntentFilter filter2 = new IntentFilter("android.intent.action.SCREEN_ON");
        this.hostContext.registerReceiver(this.screenReceiver, filter2);
        this.hostContext.registerReceiver(this.screenReceiver, filter1);
        // The same receiver is registered under three filters. The single unregister in
        // onDetachedFromWindow removes all three.
        this.hostContext.registerReceiver(this.screenReceiver, new IntentFilter("com.welrovan.lollilauncher.ACTION_UPDATE_APP_PICKS"));
        super.onAttachedToWindow();
    }

    @Override
    protected final void onDetachedFromWindow() {
        if (this.handler != null) {
            if (this.rotateTask != null) {
                this.handler.removeCallbacks(this.rotateTask);
            }
            if (this.refreshTask != null) {
                this.handler.removeCallbacks(this.refreshTask);
            }
        }
        this.hostContext.unregisterReceiver(this.screenReceiver);
        // Makes the next attach rotate at once.
        this.tick = -1;
        super.onDetachedFromWindow();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            if (this.handler != null && this.rotateTask != null) {
            	// Focus gains and screen-on events share this count. Without a reset, the 21st
            	// such event after a rotation triggers the next one.
            	this.tick ++;
                this.handler.post(this.rotateTask);
            }
        } else {
            if (this.handler != null && this.rotateTask != null) {
                this.handler.removeCallbacks(this.rotateTask);
            }
        }
    }

}
