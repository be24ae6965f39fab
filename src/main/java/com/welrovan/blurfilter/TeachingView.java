package com.welrovan.blurfilter;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.R;

/**
 * The first-run guide, laid over the launcher: a hand pointer with two guide lines and hint texts.
 * Step 0 shows the menu hint and opens the menu; step 1 shows the sidebar hint, closes the menu,
 * slides the hand to the sidebar edge and shows the sidebar once; then the guide turns itself off
 * in the settings and goes away. A tap on the hint toggles the hint texts; "Skip" ends at once.
 */
public class TeachingView extends RelativeLayout {
	/** From the start of step 1 to the end of the sidebar demonstration. */
	static final long	FINISH_DELAY	= 2600L + 2000L + 2000L + 1000L + 500L;

	final Launcher		launcher;
	View				handView;
	View				horizontalLine;
	View				verticalLine;
	View				firstHintView;
	View				secondHintView;
	boolean				dismissed;
	int					step;
	final Runnable		menuNextStep	= new ShowStepRunnable(this);
	final Runnable		sidebarNextStep	= new HideAndCollapseRunnable(this);
	final Runnable		collapseNextStep	= new GuideShowRunnable(this, false);

	public TeachingView(Launcher launcher) {
		super(launcher);
		this.launcher = launcher;
	}

	/** Lays the guide over the launcher and starts it once it is attached. */
	public void show() {
		Launcher.isGuideRunning = true;
		((ViewGroup) launcher.getWindow().getDecorView()).addView(this,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		post(new TeachingViewStarter(this));
	}

	void initGuide() {
		LayoutInflater.from(getContext()).inflate(R.layout.teaching_view, this, true);
		handView = findViewById(R.id.teaching_hand);
		horizontalLine = findViewById(R.id.teaching_horizontal_line);
		verticalLine = findViewById(R.id.teaching_vertical_line);
		firstHintView = findViewById(R.id.teaching_first_hint);
		secondHintView = findViewById(R.id.teaching_second_hint);
		firstHintView.setOnClickListener(new ClickToggleListener(this));
		findViewById(R.id.teaching_skip).setOnClickListener(new DismissClickListener(this));
		findViewById(R.id.teaching_settings).setOnClickListener(new SettingsClickListener(this));
	}

	void layoutGuide() {
		handView.setTranslationX(getWidth() / 2f);
		handView.setTranslationY(getHeight() / 2f);
		post(new TeachingViewUpdater(this));
	}

	void startGuide() {
		step = 0;
		postDelayed(new TeachingViewStepRunnable(this), 1000L);
	}

	/** Draws the guide lines from the edges to the hand. */
	void updateGuide() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		post(new WidthUpdater(this, handView.getWidth()));
		post(new HeightUpdater(this, metrics));
	}

	void performStep() {
		if (step == 0) {
			post(new MenuGuideRunnable(this));
		} else {
			post(new SidebarGuideRunnable(this));
			TranslateAnimation slide = new TranslateAnimation(0, -handView.getTranslationX(), 0, 0);
			slide.setDuration(2000L);
			slide.setAnimationListener(new TeachingViewAnimationListener(this));
			handView.startAnimation(slide);
			postDelayed(new TeachingViewFinisher(this), FINISH_DELAY);
		}
	}

	void continueGuide() {
		step++;
		performStep();
	}

	void showGuideText(int resId) {
		((TextView) firstHintView).setText(resId);
		firstHintView.setVisibility(View.VISIBLE);
	}

	void toggleGuide() {
		secondHintView.setVisibility(secondHintView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	/** The guide has run to its end. */
	void finishGuide() {
		Launcher.isGuideRunning = false;
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	/** Ends the guide at once; it is not shown again. */
	void dismiss() {
		dismissed = true;
		finishGuide();
		launcher.getWindow().getDecorView().post(new DisableSettingRunnable(this));
	}
}
