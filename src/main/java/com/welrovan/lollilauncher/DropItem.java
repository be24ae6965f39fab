package com.welrovan.lollilauncher;

/**
 * A place that takes dragged items.
 */
interface DropItem {

    boolean acceptDrop(DragObject d);

    void onDrop(DragObject d);
}
