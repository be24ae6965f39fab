/*
 * Stand-in for the outside sliding-menu library (com.welrovan.slidingmenu.lib), which no registry
 * serves: the open-callback type its callers implement, written from those callers.
 */
package com.welrovan.slidingmenu.lib;

/** Told when the menu has opened. */
public interface OnOpenListener {
    void onOpen();
}
