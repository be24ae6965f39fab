/*
 * Drives the pattern-lock screens with simulated touches. draw turns dot numbers 1..9 into points
 * on a LockPatternView's three-by-three grid and sends them as one down/move/up gesture. The first
 * test starts setup from a plain activity and walks ChooseLockPattern through its stages. It then
 * checks the pattern string saved in SettingsPrefs and uses unlock to start UnlockPatternActivity
 * for a result and read its result code, so the unlock attempts depend on the save made just
 * before. The second test shows a drawn pattern being refused when nothing was saved.
 */
package com.welrovan.lollilauncher.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.welrovan.lollilauncher.LauncherSetting;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Choosing a pattern (drawn twice, 4 dots at least) and unlocking with it. */
@RunWith(RobolectricTestRunner.class)
public class PatternLockTest {

    /** Drags over the dots given as indexes 1..9, row by row. */
    static void draw(LockPatternView view, int... dots) {
        // Each cell is a third of the view's width and height; on a 300 by 300 view, w = h = 100.
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot d sits in column (d-1)%3 and row (d-1)/3, and the +0.5 centres it in its cell:
            // on that 300-wide view dot 6 gives column 2 and row 1, so x = 250 and y = 150.
            float x = w * ((dots[i] - 1) % 3 + 0.5f), y = h * ((dots[i] - 1) / 3 + 0.5f);
            // All events share one down time and step one millisecond apart, so the view reads
            // them as a single ordered gesture; only the first is ACTION_DOWN.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                // The gesture ends with ACTION_UP on the last dot, one millisecond after the last
                // move, which is what makes the view act on the drawn pattern.
                view.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    @Test
    public void chooseTwiceThenUnlockWithIt() {
        // A bare activity is the caller here, so the intent that startLockPatternSetup launches
        // can be read back from its shadow.
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        LauncherSetting.startLockPatternSetup(settings);
        Intent started = Shadows.shadowOf(settings).getNextStartedActivity();
        ChooseLockPattern choose = Robolectric.buildActivity(ChooseLockPattern.class, started).setup().get();

        // Three dots fall short of the four-dot minimum, so the stage stays at ChoiceTooShort.
        draw(choose.lockPatternView, 1, 2, 3);
        assertEquals(PatternStage.ChoiceTooShort, choose.uiStage);
        draw(choose.lockPatternView, 1, 3, 5, 9); // 1 to 3 passes over 2
        assertEquals(PatternStage.FirstChoiceValid, choose.uiStage);
        // The first click moves on from the first choice to the confirm step; the second click,
        // after a match, saves the pattern and finishes with RESULT_OK.
        choose.footerRightButton.performClick();
        // This differs from the first choice in its last dot, so the stage becomes ConfirmWrong,
        // while the first choice is kept for the next try.
        draw(choose.lockPatternView, 1, 2, 3, 6);
        assertEquals(PatternStage.ConfirmWrong, choose.uiStage);
        // This matches the first choice once the passed-over dot 2 is counted in, which is why
        // 12359 is what gets saved.
        draw(choose.lockPatternView, 1, 2, 3, 5, 9);
        assertEquals(PatternStage.ChoiceConfirmed, choose.uiStage);
        choose.footerRightButton.performClick();
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(choose).getResultCode());
        // The saved form is the dot digits in drawing order.
        assertEquals("12359", SettingsPrefs.getUnlockPattern(choose));

        // A wrong pattern finishes with RESULT_CANCELED and shows a toast.
        assertEquals(Activity.RESULT_CANCELED, unlock(settings, 1, 2, 3, 6));
        assertEquals("Wrong pattern", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, unlock(settings, 1, 2, 3, 5, 9));
    }

    private static int unlock(Activity caller, int... dots) {
        // The request code 1102 must come back unchanged on the started request, as the next check
        // shows.
        UnlockPatternActivity.start(caller, 1102, null, null);
        ShadowActivity.IntentForResult request = Shadows.shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(1102, request.requestCode);
        UnlockPatternActivity unlock = Robolectric.buildActivity(UnlockPatternActivity.class, request.intent).setup().get();
        draw(unlock.patternView, dots);
        // After a single drawing the activity is finishing, whether or not the pattern matched.
        assertTrue(unlock.isFinishing());
        return Shadows.shadowOf(unlock).getResultCode();
    }

    @Test
    public void withNoStoredPatternNothingUnlocks() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // No pattern was chosen in this test, so even a four-dot drawing is refused.
        assertEquals(Activity.RESULT_CANCELED, unlock(caller, 1, 2, 3, 4));
    }
}
