package com.welrovan.lollilauncher;

import android.view.KeyEvent;
import android.view.View;

/**
 * On the last tab and the market button: the down key moves focus into the drawer's page.
 */
final class TabKeyListener implements View.OnKeyListener {
    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DPAD_DOWN) {
            return false;
        }
        if (event.getAction() == KeyEvent.ACTION_UP) {
            View root = v.getRootView();
            View pane = root.findViewById(R.id.apps_customize_pane_content);
            if (pane != null) {
                pane.requestFocus();
            }
        }
        return true;
    }
}
