/*
 * Checks each finished pattern against the lock view's stored password and reports the outcome to
 * the view's callback.
 */
package com.welrovan.kidzone;

import com.welrovan.lollilauncher.locker.ChooseLockPattern;
import com.welrovan.lollilauncher.locker.PatternCallback;
import com.welrovan.lollilauncher.locker.PatternDisplayMode;

import java.util.List;

final class PatternListener implements PatternCallback {
    
    private final KidZoneLockView view;
    
    PatternListener(KidZoneLockView view) {
        this.view = view;
    }

    @Override
    public void onPatternStart() {
    }

    @Override
    public void onPatternReset() {
        view.patternView.removeCallbacks(view.clearRunnable);
    }

    @Override
    public void onPatternDetected(List arg0) {
        // A match resets the pattern view before onSuccess. A mismatch marks the pattern Wrong and
        // leaves it drawn before onFailure. The callback must be set before any pattern is drawn.
        if(ChooseLockPattern.patternToString(arg0).equals(view.password)) {
            view.resetPattern();
            view.callback.onSuccess();
        } else {
            view.patternView.setDisplayMode(PatternDisplayMode.Wrong);
            view.callback.onFailure();
        }
    }
}
