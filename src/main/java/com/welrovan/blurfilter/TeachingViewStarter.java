/*
 * Unless the view was already dismissed, it initialises, lays out and starts the guide in that
 * order. An exception in any of these steps dismisses the view instead.
 */
package com.welrovan.blurfilter;

final class TeachingViewStarter implements Runnable {
   final TeachingView view;

   TeachingViewStarter(TeachingView view) {
      this.view = view;
   }

   @Override
   public final void run() {
      if(!this.view.dismissed) {
         try {
            this.view.initGuide();
            this.view.layoutGuide();
            this.view.startGuide();
         } catch (Exception e) {
            this.view.dismiss();
         }
      }

   }
}
