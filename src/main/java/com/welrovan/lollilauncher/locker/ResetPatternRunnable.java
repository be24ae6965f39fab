/*
 * Clears the pattern drawn on an UnlockPatternActivity's view when run; the activity holds it as
 * clearPatternTask.
 */
package com.welrovan.lollilauncher.locker;

final class ResetPatternRunnable implements Runnable {
	
	final UnlockPatternActivity owner;

	ResetPatternRunnable(UnlockPatternActivity uuna) {
		owner = uuna;
	}

	public void run() {
		owner.patternView.clearPattern();
	}
	
}
