package com.welrovan.lollilauncher;

/**
 * Holds the launcher's icon grid (IconGridView); ListScrollListener tells it whether the list is
 * scrolled to the top.
 */
final class LauncherContainer {
    boolean atTop;
}
