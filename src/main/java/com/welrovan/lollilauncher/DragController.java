package com.welrovan.lollilauncher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Moves a long-pressed item with the finger and, on release, hands it to the drop target under
 * it (the desktop), or removes it when it is let go over the remove bar at the top. Over a folder
 * icon the folder shows its accept ring.
 */
public class DragController {

    private final Launcher launcher;
    private DropItem dropTarget;
    private DragObject dragObject;
    private View source;
    private FolderIcon dragOver;

    DragController(Launcher launcher) {
        this.launcher = launcher;
    }

    void setDropTarget(DropItem target) {
        dropTarget = target;
    }

    boolean isDragging() {
        return dragObject != null;
    }

    View getSourceView() {
        return source;
    }

    /** Lifts a desktop or hotseat icon: its image follows the finger, the icon itself hides. */
    void startDrag(View v) {
        ItemInfo info = (ItemInfo) v.getTag();
        dragObject = new DragObject();
        dragObject.dragInfo = info;
        Bitmap image = v instanceof BubbleTextView ? info.getIcon(launcher.iconCache) : null;
        if (image == null) {
            image = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
            v.draw(new Canvas(image));
        }
        dragObject.dragView = new DragView(launcher, image);
        int[] xy = new int[2];
        launcher.getDragLayer().getLocationInDragLayer(v, xy);
        dragObject.x = xy[0] + v.getWidth() / 2;
        dragObject.y = xy[1] + v.getHeight() / 2;
        dragObject.dragView.move(dragObject.x, dragObject.y);
        source = v;
        v.setVisibility(View.INVISIBLE);
        launcher.findViewById(R.id.delete_target).setVisibility(View.VISIBLE);
    }

    boolean onTouchEvent(MotionEvent ev) {
        if (dragObject == null) {
            return false;
        }
        dragObject.x = (int) ev.getX();
        dragObject.y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                dragObject.dragView.move(dragObject.x, dragObject.y);
                View over = launcher.getWorkspace().getViewAt(dragObject.x, dragObject.y);
                if (over != dragOver) {
                    if (dragOver != null) {
                        dragOver.onDragEnd();
                    }
                    dragOver = over instanceof FolderIcon ? (FolderIcon) over : null;
                    if (dragOver != null) {
                        dragOver.onDragOver(dragObject.dragInfo);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                drop();
                break;
            case MotionEvent.ACTION_CANCEL:
                endDrag(false);
                break;
        }
        return true;
    }

    private void drop() {
        View delete = launcher.findViewById(R.id.delete_target);
        if (dragObject.y < delete.getBottom()) {
            launcher.removeItem(source, (ItemInfo) dragObject.dragInfo);
            endDrag(true);
            return;
        }
        boolean dropped = dropTarget != null && dropTarget.acceptDrop(dragObject);
        if (dropped) {
            dropTarget.onDrop(dragObject);
        }
        endDrag(dropped);
    }

    /** Ends a folder's accept ring, shows the source icon again where it was unless the drop moved it away, and lets go. */
    private void endDrag(boolean dropped) {
        if (dragOver != null) {
            dragOver.onDragEnd();
            dragOver = null;
        }
        launcher.findViewById(R.id.delete_target).setVisibility(View.GONE);
        if (dragObject.dragView != null) {
            dragObject.dragView.remove();
        }
        if (!dropped || source.getParent() != null) {
            source.setVisibility(View.VISIBLE);
        }
        dragObject = null;
        source = null;
    }

    /** Takes the dragged icon out of its layout, e.g. when it goes into a folder. */
    void removeSource() {
        ((ViewGroup) source.getParent()).removeView(source);
    }
}
