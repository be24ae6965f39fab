/*
 * Runnable that, when run, clears the pattern drawn on a KidZoneLockView's pattern view.
 */
package com.welrovan.kidzone;

final class ClearPatternRunnable implements Runnable {
    
    private final KidZoneLockView view;
    ClearPatternRunnable(KidZoneLockView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.patternView.clearPattern();
    }
}
