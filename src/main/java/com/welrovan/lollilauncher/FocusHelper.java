/*
 * Turns the four arrow keys into focus moves between an open folder's items and leaves other keys
 * unhandled. Only the key-down event searches for the next view in that direction and focuses it.
 * When no view is found, the focus stays where it is.
 */
package com.welrovan.lollilauncher;

import android.view.KeyEvent;
import android.view.View;

/**
 * Moves the focus between the items of an open folder with the arrow keys.
 */
final class FocusHelper {

    private FocusHelper() {
    }

    static boolean handleFolderKeyEvent(View v, int keyCode, KeyEvent e) {
        int direction;
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                direction = View.FOCUS_LEFT;
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                direction = View.FOCUS_RIGHT;
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                direction = View.FOCUS_UP;
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                direction = View.FOCUS_DOWN;
                break;
            default:
                return false;
        }
        if (e.getAction() == KeyEvent.ACTION_DOWN) {
            View next = v.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        // The up event of an arrow key is consumed too, so it reaches no other handler.
        return true;
    }
}
