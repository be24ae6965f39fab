package com.welrovan.lollilauncher;

/**
 * An item being dragged: what it is, the view that follows the finger, where it is in the drag
 * layer, and what runs once it has landed.
 */
public class DragObject {
    public Object dragInfo;
    public DragView dragView;
    public Runnable postAnimationRunnable;
    public int x;
    public int y;
    /** The cell a widget being set up is to land on (Launcher.pendingDrop), or null for the first free area. */
    public int[] dropPosition;
}
