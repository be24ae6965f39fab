/*
 * A launcher widget that shows memory in use as a clipped gauge with a percentage and runs a boost
 * when tapped. A tap goes through WidgetClickListener to startMemoryScan, whose MemoryScanTask and
 * ProgressRunnable animate the gauge; startFlyAnimation then sends a copy of the logo upward, and
 * showRecommendPopup may add a popup to the drag layer. refreshProgress redraws the gauge without
 * animation on attach, on a throttled delay when the window becomes visible, and on each
 * ACTION_KK_BOOST_CLEAR_UPDATA broadcast. The touch offsets recorded in dispatchTouchEvent let the
 * scan task place the flying copy exactly over the logo.
 */
package com.welrovan.kkwidget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.ClipDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.cleanupwidget.MemoryCleaner;
import com.welrovan.lollilauncher.DragLayer;
import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherWidgetView;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;
import com.welrovan.lollilauncher.widget.ClearProgressTextView;

public final class ClearLoadingWidget extends LauncherWidgetView {
	Context context;
	ImageView progressImage;
	ClipDrawable progressDrawable;
	ClearProgressTextView progressText;
	DragLayer dragLayer;
	/**
	 * Static, so a clean running in one instance blocks taps on every instance.
	 * MemoryScanTask.onPreExecute sets it, and it is cleared when the fly animation ends.
	 */
	static boolean isCleaning;
	/**
	 * Starting at -1 makes the first visibility change always pass the 5000 ms throttle in
	 * onWindowVisibilityChanged.
	 */
	private long lastRefreshTime = -1;
	private Handler handler = new Handler();
	private Runnable refreshRunnable = new RefreshRunnable2(this);
	/**
	 * Created by the first MemoryScanTask and kept in the drag layer between boosts; it is null
	 * until then, so startFlyAnimation needs a scan to have run first.
	 */
	ImageView flyImage;
	public AnimationSet flyAnimationSet;

	View loadingView;
	ImageView logoView;
	Bitmap screenshot;
	/**
	 * Position of the last ACTION_DOWN in widget coordinates. Together with the offsets below, it
	 * lets MemoryScanTask work out where the logo sits on screen.
	 */
	int touchX;
	int touchY;
	int logoOffsetX;
	int logoOffsetY;
	int rawOffsetX;
	int rawOffsetY;
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	public ClearLoadingWidget(Context context) {
		super(context);
		this.context = context;
		// The context must be a Launcher; the cast fails for any other context.
		this.dragLayer = ((Launcher) context).getDragLayer();
		LayoutInflater mInflater = LayoutInflater.from(context);
		// Inflated without a parent and then added, so the findViewById calls on this widget below
		// can reach the inflated children.
		View rootView = mInflater.inflate(R.layout.clear_loading, null);
		addView(rootView);
		this.loadingView = rootView.findViewById(R.id.clear_view);
		this.progressImage = (ImageView) rootView.findViewById(R.id.iv_progress);
		// The gauge image must hold a ClipDrawable, whose level from 0 to 10000 sets how much of
		// it is drawn.
		this.progressDrawable = ((ClipDrawable) this.progressImage.getDrawable());
		this.progressText = ((ClearProgressTextView) findViewById(R.id.clear_progress));
		this.logoView = ((ImageView) findViewById(R.id.plane_logo));
		this.logoView.setVisibility(View.VISIBLE);
		rootView.setOnClickListener(new WidgetClickListener(this));
	}

	/**
	 * Measures memory now and redraws the gauge in one step. The drawable is chosen by band: up to
	 * 50 percent gives min, 51 to 85 gives mid, and above 85 gives full. For example, 0.62 rounds
	 * to 62, selects clip_loading_mid and sets level 6200. The figures are saved to
	 * cleanup_widget_pref so the next MemoryScanTask counts down from them.
	 */
	public final void refreshProgress() {
		long totalMemory = MemoryCleaner.getTotalMemory();
		// Despite its name, this holds total minus available memory, which is the amount in use.
		long freeMemory = totalMemory  - MemoryCleaner.getAvailableMemory(this.context);
		// If totalMemory is 0, the float division gives NaN, which Math.round turns into 0, so the
		// min drawable is chosen.
		float progress = ((float) freeMemory / totalMemory);
		progressText.setProgress(Math.round(progress * 100));
		if (Math.round(progress * 100) <= 50) {
			progressImage.setImageDrawable(getResources().getDrawable(R.drawable.clip_loading_min));
			// Each band swaps in a new drawable, so progressDrawable is read again to point at the
			// one now shown before setLevel is called.
			progressDrawable = (ClipDrawable)progressImage.getDrawable();
		} else if (Math.round(progress * 100) > 50 && Math.round(progress * 100) <= 85) {
			progressImage.setImageDrawable(this.getResources().getDrawable(R.drawable.clip_loading_mid));
			progressDrawable = (ClipDrawable)progressImage.getDrawable();
		} else if (Math.round(progress * 100) > 85) {
			progressImage.setImageDrawable(this.getResources().getDrawable(R.drawable.clip_loading_full));
			progressDrawable = (ClipDrawable)progressImage.getDrawable();
		}
		if (progressDrawable != null) {
			progressDrawable.setLevel(Math.round(progress * 100) * 100);
			SharedPreferences prefs = context.getSharedPreferences("cleanup_widget_pref", Context.MODE_PRIVATE);
			prefs.edit().putLong("RemainMemorySize", freeMemory).commit();
			prefs.edit().putFloat("progress", progress).commit();
		}
	}

	/**
	 * Moves the logo copy 400 px up while fading it out over one second; BoostAnimationListener
	 * completes the boost when the animation ends.
	 */
	public final void startFlyAnimation() {
		this.flyImage.setVisibility(View.VISIBLE);
		this.flyImage.setAlpha(1.0F);
		TranslateAnimation translateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, -400.0F);
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
		// Passing true makes both animations share the set's interpolator.
		this.flyAnimationSet = new AnimationSet(true);
		this.flyAnimationSet.addAnimation(translateAnimation);
		this.flyAnimationSet.addAnimation(alphaAnimation);
		this.flyAnimationSet.setDuration(1000L);
		this.flyAnimationSet.setAnimationListener(new BoostAnimationListener(this));
		this.flyImage.startAnimation(this.flyAnimationSet);
	}

	public final void showRecommendPopup() {
		// The parent check skips hiding when the copy was never added to the drag layer.
		if ((this.flyImage != null) && (this.flyImage.getParent() != null)) {
			this.flyImage.setVisibility(View.GONE);
		}
		isCleaning = false;
		// When the premium key package or the cleaner app is installed, nothing is shown and the
		// counter is not advanced.
		if ((!AppUtils.isKeyPackageInstalled(this.context, "com.welrovan.lollilauncher.prokey", "com.welrovan.lollilauncher.PREMIUN_KEY")) && (!AppUtils.isAppInstalled(this.context, "com.welrovan.cleaner"))) {
			// The recommendation popup is shown on every tenth boost
			if (PreferenceManager.getDefaultSharedPreferences(this.context).getInt("pref_clearview_recommend_count", 0) % 10 == 0) {
				View rootView = LayoutInflater.from(this.context).inflate(R.layout.cleaner_recomend_view, null);
				ImageView gotoGoogleImage = (ImageView) rootView.findViewById(R.id.cleaner_goto_google);
				((ImageView)rootView.findViewById(R.id.cleaner_close)).setOnClickListener(new RecommendCloseListener(this, rootView));
				gotoGoogleImage.setOnClickListener(new RecommendPlayStoreListener(this, rootView));
				AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.0F, 1.0F);
				localAlphaAnimation.setDuration(300L);
				// The popup goes into the launcher's drag layer rather than the widget;
				// RecommendCloseListener or RecommendPlayStoreListener removes it from there.
				this.dragLayer.addView(rootView);
				rootView.startAnimation(localAlphaAnimation);
				com.umeng.a.b_2.a(this.context, "boost_popup_for_kk_cleaner");
			}
			// The counter is read before this increment. Counts 0 and 10 pass the modulo check, so
			// the popup appears on the first and the eleventh boost, and 1 to 9 show nothing.
			SharedPreferences localSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context);
			int i = localSharedPreferences.getInt("pref_clearview_recommend_count", 0);
			localSharedPreferences.edit().putInt("pref_clearview_recommend_count", i + 1).commit();
		}
	}

	/**
	 * Creates a new task on each call, since an AsyncTask instance can be executed only once.
	 */
	protected final void startMemoryScan() {
		new MemoryScanTask(this).execute(new Integer[0]);
	}
	/**
	 * Only ACTION_DOWN is recorded, and every event is passed on so clicks still reach the
	 * listener. For example, touchX 120 with the logo at left 30 inside a frame at left 10 gives
	 * logoOffsetX 80. With rawX 520, rawOffsetX is 400, so MemoryScanTask places the copy at 120 -
	 * 80 + 400 = 440 on screen.
	 */
	@Override public final boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = (int)event.getX();
			touchY = (int)event.getY();
			logoOffsetY = touchY - logoView.getTop() - ((FrameLayout)logoView.getParent()).getTop();
			logoOffsetX = touchX - logoView.getLeft() - ((FrameLayout)logoView.getParent()).getLeft();
			rawOffsetX = (int) (event.getRawX() - touchX);
			rawOffsetY = (int) (event.getRawY() - touchY);
			break;
		}
		return super.dispatchTouchEvent(event);
	}

	protected final void onAttachedToWindow() {
        refreshProgress();
		super.onAttachedToWindow();
	}

	protected final void onDetachedFromWindow() {
		// unregisterReceiver throws when the receiver is not registered, for example after the
		// window was already hidden; that exception is ignored here.
		try {
			this.context.unregisterReceiver(this.updateReceiver);
		} catch (Exception e) {
		}
		super.onDetachedFromWindow();
	}

	protected final void onWindowVisibilityChanged(int visibility) {
		if (visibility == View.VISIBLE) {
			long now = System.currentTimeMillis();
			// Refreshes at most once per 5000 ms. Becoming visible at 0 ms and again at 6000 ms
			// schedules a refresh each time, but becoming visible at 3000 ms does not. The refresh
			// runs 1000 ms later on the UI handler.
			if (now - lastRefreshTime > 5000) {
				if ((handler != null) && (refreshRunnable != null)) {
					handler.postDelayed(refreshRunnable, 1000);
				}
				lastRefreshTime = now;
			}
			// Registered whenever the window becomes visible and unregistered when it is hidden,
			// so boost broadcasts only redraw a visible widget.
			context.registerReceiver(updateReceiver, new IntentFilter("com.welrovan.lollilauncher.ACTION_KK_BOOST_CLEAR_UPDATA"));
		} else {
			// Drops a pending delayed refresh so a hidden widget does not query memory.
			if ((handler != null) && (refreshRunnable != null)) {
				handler.removeCallbacks(refreshRunnable);
			}
			try {
				context.unregisterReceiver(updateReceiver);
			} catch (Exception e) {
			}
		}
		super.onWindowVisibilityChanged(visibility);
	}
}
