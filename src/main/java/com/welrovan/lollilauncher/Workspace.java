package com.welrovan.lollilauncher;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The desktop: one CellLayout page per workspace screen.
 */
public class Workspace extends PagedView implements DropItem {

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Empties the desktop and gives it one page per screen of a countX by countY grid. */
    void setPages(int pages, int countX, int countY) {
        removeAllViews();
        for (int i = 0; i < pages; i++) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(countX, countY);
            addView(page);
        }
    }

    CellLayout getPage(int index) {
        return (CellLayout) getChildAt(index);
    }

    /** Whether swiping down on the desktop runs its gesture action (set when settings turn it on). */
    static boolean swipeDownGestureEnabled;

    /** Cell width and height (left, top) and the gaps (right, bottom) of a page, for either orientation. */
    static Rect getCellLayoutMetrics(Launcher launcher, int orientation) {
        CellLayout page = Launcher.getLayoutConfig();
        return new Rect(page.getCellWidth(), page.getCellHeight(), page.getWidthGap(), page.getHeightGap());
    }

    /** The cell of the current page under a point of the drag layer, or null off the page. */
    private int[] cellAt(int x, int y) {
        CellLayout page = getPage(getCurrentPageIndex());
        int[] xy = new int[2];
        ((Launcher) getContext()).getDragLayer().getLocationInDragLayer(page, xy);
        if (page == null || x < xy[0] || y < xy[1] || x >= xy[0] + page.getWidth() || y >= xy[1] + page.getHeight()) {
            return null;
        }
        int[] cell = new int[2];
        page.pointToCell(x - xy[0], y - xy[1], cell);
        return cell;
    }

    View getViewAt(int x, int y) {
        int[] cell = cellAt(x, y);
        return cell == null ? null : getPage(getCurrentPageIndex()).getChildAt(cell[0], cell[1]);
    }

    @Override
    public boolean acceptDrop(DragObject d) {
        return cellAt(d.x, d.y) != null;
    }

    /**
     * An icon dropped on a free cell moves there; on a taken cell it goes back. A widget dropped
     * on its own place shows its resize frame.
     */
    @Override
    public void onDrop(DragObject d) {
        Launcher launcher = (Launcher) getContext();
        DragController controller = launcher.getDragController();
        int page = getCurrentPageIndex();
        CellLayout layout = getPage(page);
        int[] cell = cellAt(d.x, d.y);
        View target = layout.getChildAt(cell[0], cell[1]);
        View source = controller.getSourceView();
        ItemInfo item = (ItemInfo) d.dragInfo;
        long screen = page < launcher.model.workspaceScreens.size() ? launcher.model.workspaceScreens.get(page) : page;
        if (target == source) {
            if (source instanceof WidgetInfo) {
                launcher.getDragLayer().addResizeFrame((WidgetInfo) source, layout);
            }
            return;
        }
        if (target == null) {
            controller.removeSource();
            layout.addViewToCellLayout(source, new CellLayout.LayoutParams(cell[0], cell[1], item.spanX, item.spanY));
            LauncherModel.addOrMoveItemInDatabase(launcher, item, Favorites.CONTAINER_DESKTOP, screen, cell[0], cell[1]);
            return;
        }
    }

    /** Which gestures have an action bound, so that their detectors need to run. */
    public static boolean hasSwipeGesture, hasPinchGesture, hasDoubleTapGesture, hasTwoFingerSwipeGesture, hasRotateGesture;

    /** The desktop item whose swipe-up or swipe-down action the gesture chooser edits. */
    public static ItemInfo gestureTarget;
}
