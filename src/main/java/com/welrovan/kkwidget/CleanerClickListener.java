/*
 * Starts a memory clean on a tap of the fast-clean area, ignoring taps while the widget's cleaning
 * flag shows a clean in progress.
 */
package com.welrovan.kkwidget;

import android.view.View;

final class CleanerClickListener implements View.OnClickListener {
        final MemoryCleanerWidget widget;

        CleanerClickListener(MemoryCleanerWidget widget) {
                this.widget = widget;
        }

        @Override
        public final void onClick(View v) {
                if (!widget.cleaning) {
                        widget.cleanMemory();
                }
        }
}
