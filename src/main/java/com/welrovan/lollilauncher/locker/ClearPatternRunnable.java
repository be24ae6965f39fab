/*
 * Clears the pattern drawn on a ChooseLockPattern view when run; the listener cancels it whenever
 * a new drawing starts or resets.
 */
package com.welrovan.lollilauncher.locker;

final class ClearPatternRunnable implements Runnable {
	
	final ChooseLockPattern owner;

	ClearPatternRunnable(ChooseLockPattern cp) {
		owner = cp;
	}

	public void run() {
		owner.lockPatternView.clearPattern();
	}
}
