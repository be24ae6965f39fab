/*
 * Runnable that sizes the vertical guide line to the distance between the hand view's vertical
 * translation and an 80dp offset.
 */
package com.welrovan.blurfilter;

import android.util.DisplayMetrics;
import android.widget.RelativeLayout;

final class HeightUpdater implements Runnable {
   final TeachingView view;
   private final DisplayMetrics metrics;

   HeightUpdater(TeachingView view, DisplayMetrics metrics) {
      this.view = view;
      this.metrics = metrics;
   }

   @Override
   public final void run() {
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)this.view.verticalLine.getLayoutParams();
      // Example: at density 2 with translationY 400, the height is |400 - 160| = 240 px. Math.abs
      // keeps the height non-negative when the hand sits above the offset.
      params.height = (int)Math.abs(this.view.handView.getTranslationY() - 80.0F * this.metrics.density);
      this.view.verticalLine.setLayoutParams(params);
   }
}
