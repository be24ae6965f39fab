package com.welrovan.lollilauncher;

import android.view.View;

/**
 * Keeps HolographicImageView.focused in step with its focus and redraws its holo state.
 */
final class HolographicFocusListener implements View.OnFocusChangeListener {
    final HolographicImageView view;

    HolographicFocusListener(HolographicImageView v) {
        view = v;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        view.focused = hasFocus;
        view.updateHolo();
    }
}
