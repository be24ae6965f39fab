/*
 * On a tap of the voice button, gives haptic feedback and hands off to startVoiceSearch, which
 * does the launch and the retry.
 */
package com.welrovan.kkwidget;

import android.view.View;

final class VoiceSearchClickListener implements View.OnClickListener {

        final SearchBarWidget widget;

        VoiceSearchClickListener(SearchBarWidget widget) {
                this.widget = widget;
        }

        @Override
        public final void onClick(View v) {
                v.performHapticFeedback(1);
                widget.startVoiceSearch();
        }
}
