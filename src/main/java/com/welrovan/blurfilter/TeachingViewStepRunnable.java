/*
 * Runnable that advances the teaching view by one step, with no guide-running check.
 */
package com.welrovan.blurfilter;

final class TeachingViewStepRunnable implements Runnable {
   final TeachingView view;

   TeachingViewStepRunnable(TeachingView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      this.view.performStep();
   }
}
