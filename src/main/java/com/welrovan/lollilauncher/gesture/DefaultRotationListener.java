/*
 * Rotation callbacks that accept every start, never let the start event move, and ignore the end.
 */
package com.welrovan.lollilauncher.gesture;

public class DefaultRotationListener implements RotationListener {

    public boolean onRotateStart(RotationGestureDetector rotationgesturedetector) {
        return true;
    }

    public boolean canUpdateStart() {
        return false;
    }

    public void onRotateEnd(RotationGestureDetector rotationgesturedetector) {
    }
}
