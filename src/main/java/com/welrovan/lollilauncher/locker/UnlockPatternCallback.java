/*
 * Checks a finished drawing on UnlockPatternActivity against the stored pattern and completes the
 * request. A mismatch shows the Wrong mode and a toast, and finishes without setting a result,
 * which leaves the platform's default cancelled result. A match resets the view, sets RESULT_OK
 * for every known mode except app unlock, which launches the locked app instead, and then
 * finishes.
 */
package com.welrovan.lollilauncher.locker;

import android.app.Activity;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;

import java.util.List;

final class UnlockPatternCallback implements PatternCallback {
	final UnlockPatternActivity owner;

	private UnlockPatternCallback(UnlockPatternActivity owner) {
		this.owner = owner;
	}

	/**
	 * The byte argument is ignored; it only gives the activity a package-visible way to call the
	 * private constructor.
	 */
	UnlockPatternCallback(UnlockPatternActivity owner, byte unused) {
		this(owner);
	}

	public void onPatternStart() {
	}

	/**
	 * A reset cancels any pending clear task so it cannot wipe the new drawing.
	 */
	public void onPatternReset() {
		owner.patternView.removeCallbacks(owner.clearPatternTask);
	}

	public void onPatternDetected(List pattern) {
		String inputPattern = com.welrovan.lollilauncher.locker.ChooseLockPattern
				.patternToString(pattern);
		// Both sides are strings, so the match is exact; if savedPattern is null, every drawing
		// fails.
		if (!inputPattern.equals(owner.savedPattern)) {
			owner.patternView.setDisplayMode(PatternDisplayMode.Wrong);
			Toast.makeText(owner, owner.getString(R.string.unlock_false_toast), Toast.LENGTH_LONG).show();
			owner.finish();
			return;
		}
		owner.resetPattern();
		// These literals mirror UnlockPatternActivity's mode constants.
		switch (owner.requestMode) {
		case 1101:
			owner.setResult(Activity.RESULT_OK);
			break;

		case 1102:
			owner.setResult(Activity.RESULT_OK);
			break;

		// App unlock sets no result; success here means starting the locked app.
		case 1103:
			owner.launchLockedApp();
			break;

		case 1104:
			owner.setResult(Activity.RESULT_OK);
			break;

		case 1105:
			owner.setResult(Activity.RESULT_OK);
			break;

		case 1106:
			owner.setResult(Activity.RESULT_OK);
			break;

		default:
			break;
		}
		// Reached for every mode, including unknown ones, which finish with no result set.
		owner.finish();
	}
}
