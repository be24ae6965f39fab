/*
 * Callbacks from RotationGestureDetector. The result of onRotateStart sets tracking, and
 * canUpdateStart allows rebasing.
 */
package com.welrovan.lollilauncher.gesture;

public interface RotationListener {
    boolean canUpdateStart();
    boolean onRotateStart(RotationGestureDetector rotationgesturedetector);
    void onRotateEnd(RotationGestureDetector rotationgesturedetector);
}
