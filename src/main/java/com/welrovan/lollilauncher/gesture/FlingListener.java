/*
 * Receives the direction code from VelocityFlingDetector, where 0 means no threshold was passed.
 */
package com.welrovan.lollilauncher.gesture;

public interface FlingListener {
   void onFling(int action);
}
