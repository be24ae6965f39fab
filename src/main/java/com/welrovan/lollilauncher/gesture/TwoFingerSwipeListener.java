/*
 * Callbacks from TwoFingerSwipeDetector. The result of onTwoFingerStart sets tracking, and
 * canUpdateStart allows rebasing.
 */
package com.welrovan.lollilauncher.gesture;

public interface TwoFingerSwipeListener {
    boolean canUpdateStart();
    boolean onTwoFingerStart(TwoFingerSwipeDetector twofingerswipedetector);
    void onTwoFingerEnd(TwoFingerSwipeDetector twofingerswipedetector);
}
