/*
 * On a tap of the search button, gives haptic feedback and starts the global search intent
 * directly with the widget's context, bypassing startSearchIntent's error handling.
 */
package com.welrovan.kkwidget;

import android.view.View;

final class SearchWidgetClickListener implements View.OnClickListener {
        final SearchBarWidget widget;

        SearchWidgetClickListener(SearchBarWidget widget) {
                this.widget = widget;
        }

        @Override
        public final void onClick(View v) {
                v.performHapticFeedback(1);
                
                widget.context.startActivity(SearchBarWidget.getSearchIntent(widget.context));
        }
}
