/*
 * A callback that receives the MenuItem the user picked from a SimpleSpinner's menu.
 */
package com.welrovan.lollilauncher.widget;

public interface MenuItemListener {
    void onMenuItemClick(MenuItem menuItem);
}
