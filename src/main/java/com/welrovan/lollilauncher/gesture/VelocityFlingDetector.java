/*
 * Classifies a touch stream's release velocity into a fling code for a FlingListener. Events feed
 * a VelocityTracker that is obtained lazily and recycled after each classification.
 */
package com.welrovan.lollilauncher.gesture;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class VelocityFlingDetector {
   private VelocityTracker velocityTracker = null;
   private FlingListener listener = null;
   private final int maxFlingVelocity = ViewConfiguration.getMaximumFlingVelocity();

   public final void addEvent(MotionEvent event) {
      if (this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }

      this.velocityTracker.addMovement(event);
   }

   /**
    * Classifies on ACTION_UP, or on any event when processAll is set, using velocities in pixels
    * per second capped at the system maximum. processAll tests horizontal speed, giving 2, 1 or 0.
    * Otherwise the test is vertical: yV 800 with xV 50 gives 4, and yV -800 with xV 50 gives 3.
    */
   public final void processEvent(MotionEvent event, boolean processAll) {
      int fling = 1;
      if(this.velocityTracker == null) {
         this.velocityTracker = VelocityTracker.obtain();
      }
      this.velocityTracker.addMovement(event);

      if(event.getAction() == MotionEvent.ACTION_UP || processAll) {
         this.velocityTracker.computeCurrentVelocity(1000, (float)this.maxFlingVelocity);
         int xV = (int)this.velocityTracker.getXVelocity();
         int yV = (int)this.velocityTracker.getYVelocity();
         if(this.listener != null) {
            if(processAll) {
               if(xV > 200 && xV > yV) {
                  fling = 2;
               } else if(xV < -200 && yV > xV) {
                  fling = 1;
               } else {
                  fling = 0;
               }
            } else if(yV > xV && yV > 200) {
               fling = 4;
            } else if(yV < xV && yV < -200) {
               fling = 3;
            } else {
               fling = 0;
            }

            this.listener.onFling(fling);
         }

         // The tracker is recycled even when there is no listener, so the next event starts a
         // fresh measurement.
         if(this.velocityTracker != null) {
            this.velocityTracker.recycle();
            this.velocityTracker = null;
         }
      }

   }

   public final void setListener(FlingListener listener) {
      this.listener = listener;
   }

   public final void onTouchEvent(MotionEvent paramMotionEvent) {
      processEvent(paramMotionEvent, false);
   }
}
