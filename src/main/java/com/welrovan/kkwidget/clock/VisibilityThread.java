package com.welrovan.kkwidget.clock;

/**
 * While widget.running and while it is the widget's current thread, posts a hand update once a
 * second, only when the window position lies within (0, width] by (0, height]. Interrupts are ignored.
 */
final class VisibilityThread extends Thread {

    final ClockWidgetView widget;

    VisibilityThread(ClockWidgetView widget) {
        this.widget = widget;
    }

    @Override
    public final void run() {
        while (widget.running && widget.visibilityThread == this) {
            if (widget.handsRotateRunnable != null && widget.handler != null) {
                int[] loc = new int[2];
                widget.getLocationInWindow(loc);
                if (loc[0] > 0 && loc[0] <= widget.width &&
                    loc[1] > 0 && loc[1] <= widget.height) {
                    widget.handler.post(widget.handsRotateRunnable);
                }
            }
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {

            }
        }
    }
}
