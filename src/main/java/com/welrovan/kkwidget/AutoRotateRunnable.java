/*
 * Rotates the picks widget's icons and, only if a rotation happened, schedules itself again 20
 * seconds later.
 */
package com.welrovan.kkwidget;

final class AutoRotateRunnable implements Runnable {

    final PicksWidget widget;

    AutoRotateRunnable(PicksWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        if (this.widget.rotateAds()) {
            this.widget.handler.postDelayed(this.widget.rotateTask, 20000);
        }
    }

}
