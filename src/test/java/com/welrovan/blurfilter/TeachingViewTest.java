/*
 * Robolectric tests of the launcher's first-start guide. They find the guide as a TeachingView
 * child of the window's decor view and move the paused main looper forward by set amounts of
 * virtual time. Each test then checks the guide's steps, the sliding menu, the overlay broadcasts
 * and the stored guide-enabled flag. Launcher.isGuideRunning is static, so it is reset before
 * every test.
 */
package com.welrovan.blurfilter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.lollilauncher.Launcher;
import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TeachingViewTest {

	@Before
	public void noGuideRunning() {
		// Launchers of other tests in this sandbox may have left a guide running.
		Launcher.isGuideRunning = false;
	}

	/**
	 * Looks only at the decor view's direct children and returns null when none is a TeachingView.
	 */
	static TeachingView guideOf(Launcher launcher) {
		ViewGroup decor = (ViewGroup) launcher.getWindow().getDecorView();
		for (int i = 0; i < decor.getChildCount(); i++) {
			if (decor.getChildAt(i) instanceof TeachingView) {
				return (TeachingView) decor.getChildAt(i);
			}
		}
		return null;
	}

	static void idle(long ms) {
		// Runs main-looper tasks due within the given virtual milliseconds; idle(0) runs only what
		// is already due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	@Test
	public void guideRunsOnFirstStartThenNeverAgain() {
		Launcher launcher = Robolectric.setupActivity(Launcher.class);
		TeachingView guide = guideOf(launcher);
		assertNotNull(guide);
		assertTrue(Launcher.isGuideRunning);

		// At 1000 ms the first hint shows the menu text.
		idle(1000);
		assertEquals(launcher.getString(R.string.user_guide_menu), ((TextView) guide.firstHintView).getText().toString());
		// At 5600 ms the guide has reached step 1 with the sidebar hint.
		idle(2600 + 2000);
		assertEquals(1, guide.step);
		assertEquals(launcher.getString(R.string.user_guide_sidebar), ((TextView) guide.firstHintView).getText().toString());
		// Once the hand has slid to the edge, the sliding menu shows for two seconds.
		idle(100);
		assertTrue(launcher.getSlidingMenu().isMenuShowing());
		// The wait adds 7500 ms, to 13200 ms in all, by which time the menu has closed again.
		idle(2600 + 2000 + 2000 + 1000 - 100);
		assertFalse(launcher.getSlidingMenu().isMenuShowing());
		List<String> actions = new ArrayList<String>();
		for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
			actions.add(intent.getAction());
		}
		assertTrue(actions.contains("com.welrovan.lollilauncher.toucher.ACTION_SHOW_OVERLAY"));
		assertTrue(actions.contains("com.welrovan.lollilauncher.toucher.ACTION_HIDE_OVERLAY"));
		// Finishing the guide stores it as disabled, which is why the launcher at the end of this
		// test shows no guide.
		assertFalse(LauncherSetting.isGuideEnabled(launcher));
		idle(1000);
		assertNull(guideOf(launcher));
		assertFalse(Launcher.isGuideRunning);

		assertNull(guideOf(Robolectric.setupActivity(Launcher.class)));
	}

	@Test
	public void aLauncherRestartedDuringTheGuideShowsItAgain() {
		// The first launcher is destroyed 1000 ms in, before the guide could finish and disable
		// itself, so the next launcher starts it again.
		org.robolectric.android.controller.ActivityController<Launcher> first = Robolectric.buildActivity(Launcher.class).setup();
		idle(1000);
		first.pause().stop().destroy();
		assertNotNull(guideOf(Robolectric.setupActivity(Launcher.class)));
	}

	@Test
	public void skipEndsTheGuideAtOnce() {
		Launcher launcher = Robolectric.setupActivity(Launcher.class);
		TeachingView guide = guideOf(launcher);
		idle(1000);
		guide.findViewById(R.id.teaching_skip).performClick();
		// Runs the tasks the skip click posted, without moving time forward.
		idle(0);
		assertNull(guideOf(launcher));
		assertFalse(Launcher.isGuideRunning);
		assertFalse(LauncherSetting.isGuideEnabled(launcher));
	}
}
