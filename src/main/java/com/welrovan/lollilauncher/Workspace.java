package com.welrovan.lollilauncher;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.welrovan.lollilauncher.gesture.AppChooserActivity;
import com.welrovan.lollilauncher.gesture.DefaultRotationListener;
import com.welrovan.lollilauncher.gesture.FlingListener;
import com.welrovan.lollilauncher.gesture.RotationGestureDetector;
import com.welrovan.lollilauncher.gesture.TwoFingerSwipeDetector;
import com.welrovan.lollilauncher.gesture.TwoFingerSwipeListener;
import com.welrovan.lollilauncher.gesture.VelocityFlingDetector;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;
import com.welrovan.lollilauncher.util.StatusBarUtils;

/**
 * The desktop: one CellLayout page per workspace screen.
 */
public class Workspace extends PagedView implements DropItem {

    public Workspace(Context context) {
        this(context, null);
    }

    public Workspace(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof Launcher) {
            setupGestures((Launcher) context);
        }
    }

    /** Empties the desktop and gives it one page per screen of a countX by countY grid. */
    void setPages(int pages, int countX, int countY) {
        removeAllViews();
        for (int i = 0; i < pages; i++) {
            CellLayout page = new CellLayout(getContext());
            page.setGridSize(countX, countY);
            if (getContext() instanceof Launcher) {
                page.setOnLongClickListener((Launcher) getContext());
            }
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
     * An icon dropped on a free cell moves there; on another icon both go into a new folder; on a
     * folder it goes into that folder. On a widget it goes back; a widget dropped on its own place
     * shows its resize frame, another item its swipe up / swipe down choice (the gesture chooser
     * for that item, modes 3 and 4).
     */
    @Override
    public void onDrop(DragObject d) {
        final Launcher launcher = (Launcher) getContext();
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
            } else {
                gestureTarget = item;
                new AlertDialog.Builder(launcher).setItems(new CharSequence[] { launcher.getString(R.string.pref_guesture_swipe_up_title),
                        launcher.getString(R.string.pref_guesture_swipe_down_title) }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppChooserActivity.startWithType(launcher, 3 + which);
                    }
                }).show();
            }
            return;
        }
        if (target == null && layout.createAreaForResize(cell[0], cell[1], item.spanX, item.spanY, source, null, false)) {
            controller.removeSource();
            layout.addViewToCellLayout(source, new CellLayout.LayoutParams(cell[0], cell[1], item.spanX, item.spanY));
            LauncherModel.addOrMoveItemInDatabase(launcher, item, Favorites.CONTAINER_DESKTOP, screen, cell[0], cell[1]);
            return;
        }
        boolean isIcon = item.itemType == ItemInfo.ITEM_TYPE_APPLICATION || item.itemType == ItemInfo.ITEM_TYPE_SHORTCUT;
        if (target instanceof FolderIcon && ((FolderIcon) target).acceptDrop(item)) {
            controller.removeSource();
            launcher.model.workspaceItems.remove(item);
            ((FolderIcon) target).onDrop(d);
            d.dragView = null;
        } else if (isIcon && target instanceof BubbleTextView) {
            ItemInfo targetInfo = (ItemInfo) target.getTag();
            controller.removeSource();
            layout.getCellContainer().removeView(target);
            launcher.model.workspaceItems.remove(item);
            launcher.model.workspaceItems.remove(targetInfo);
            FolderIcon folder = launcher.addFolder(layout, Favorites.CONTAINER_DESKTOP, screen, cell[0], cell[1]);
            folder.performCreateAnimation(targetInfo, target, item, d.dragView, null, 1f, d.postAnimationRunnable);
            d.dragView = null;
        }
    }

    /** Which gestures have an action bound, so that their detectors need to run. */
    public static boolean hasSwipeGesture, hasPinchGesture, hasDoubleTapGesture, hasTwoFingerSwipeGesture, hasRotateGesture;

    /** The desktop item whose swipe-up or swipe-down action the gesture chooser edits. */
    public static ItemInfo gestureTarget;

    public int getCurrentPage() {
        return getCurrentPageIndex();
    }

    /** The page the launcher opens on: the one chosen in the screen manager, else the first. */
    public int getDefaultPage() {
        Launcher launcher = (Launcher) getContext();
        return Math.max(0, launcher.model.workspaceScreens.indexOf((long) SettingsPrefs.getInt(launcher, "pref_default_screen")));
    }

    /** The first free cell of the page as cellY * countX + cellX, or -1 when it is full. */
    public long findEmptyCell(CellLayout layout) {
        for (int y = 0; y < layout.getCountY(); y++) {
            for (int x = 0; x < layout.getCountX(); x++) {
                if (layout.getChildAt(x, y) == null) {
                    return y * layout.getCountX() + x;
                }
            }
        }
        return -1;
    }

    private VelocityFlingDetector flingDetector;
    private TwoFingerSwipeDetector twoFingerSwipeDetector;
    private RotationGestureDetector rotationDetector;
    private ScaleGestureDetector pinchDetector;
    private GestureDetector doubleTapDetector;
    private boolean multiTouch;
    /** The desktop item a touch went down on; a swipe from it runs its own swipe action when it has one. */
    private ItemInfo touchedItem;

    /**
     * Reads which gestures have an action and makes the detectors that hand them to
     * StatusBarUtils.performGesture: swipe up 3 / down 4 (or the swiped item's own action), pinch in
     * 5 / out 6, double tap 7, two fingers up 10 / down 11, rotate counter-clockwise 12 / clockwise 13.
     */
    void setupGestures(final Launcher launcher) {
        hasSwipeGesture = SettingsPrefs.getSwipeUpAction(launcher) != 0 || SettingsPrefs.getSwipeDownAction(launcher) != 0;
        hasPinchGesture = SettingsPrefs.getPinchInAction(launcher) != 0 || SettingsPrefs.getPinchOutAction(launcher) != 0;
        hasDoubleTapGesture = SettingsPrefs.getDoubleTapAction(launcher) != 0;
        hasTwoFingerSwipeGesture = SettingsPrefs.getTwoFingersUpAction(launcher) != 0
                || SettingsPrefs.getTwoFingersDownAction(launcher) != 0;
        hasRotateGesture = SettingsPrefs.getTwoFingersRotateCcwAction(launcher) != 0
                || SettingsPrefs.getTwoFingersRotateCwAction(launcher) != 0;
        final int slop = ViewConfiguration.get(launcher).getScaledTouchSlop();
        flingDetector = new VelocityFlingDetector();
        flingDetector.setListener(new FlingListener() {
            @Override
            public void onFling(int action) {
                SwipeActionInfo own = touchedItem == null ? null : touchedItem.swipeActionInfo;
                if (own != null && action == 3 && own.swipeUpAction != 0) {
                    StatusBarUtils.performGestureAction(9, launcher, own.swipeUpAction, own.swipeUpValue, own.swipeUpIntent, null);
                } else if (own != null && action == 4 && own.swipeDownAction != 0) {
                    StatusBarUtils.performGestureAction(9, launcher, own.swipeDownAction, own.swipeDownValue, own.swipeDownIntent, null);
                } else if ((action == 3 || action == 4) && hasSwipeGesture) {
                    StatusBarUtils.performGesture(action, launcher);
                }
            }
        });
        twoFingerSwipeDetector = new TwoFingerSwipeDetector(launcher, new TwoFingerSwipeListener() {
            @Override
            public boolean canUpdateStart() {
                return false;
            }

            @Override
            public boolean onTwoFingerStart(TwoFingerSwipeDetector detector) {
                return hasTwoFingerSwipeGesture;
            }

            @Override
            public void onTwoFingerEnd(TwoFingerSwipeDetector detector) {
                float dy = detector.getCurrentCenterY() - detector.getStartCenterY();
                if (Math.abs(dy) > slop * 4) {
                    StatusBarUtils.performGesture(dy < 0 ? 10 : 11, launcher);
                }
            }
        });
        rotationDetector = new RotationGestureDetector(launcher, new DefaultRotationListener() {
            @Override
            public boolean onRotateStart(RotationGestureDetector detector) {
                return hasRotateGesture;
            }

            @Override
            public void onRotateEnd(RotationGestureDetector detector) {
                float turn = detector.getSecondSpanAngle() - detector.getFirstSpanAngle();
                turn = (turn + 540) % 360 - 180;
                if (Math.abs(turn) > 30) {
                    StatusBarUtils.performGesture(turn < 0 ? 12 : 13, launcher);
                }
            }
        });
        pinchDetector = new ScaleGestureDetector(launcher, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            private float scale;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                scale = 1;
                return hasPinchGesture;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                scale *= detector.getScaleFactor();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (scale < 0.7f || scale > 1.4f) {
                    StatusBarUtils.performGesture(scale < 1 ? 5 : 6, launcher);
                }
            }
        });
        doubleTapDetector = new GestureDetector(launcher, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                int[] xy = new int[2];
                launcher.getDragLayer().getLocationInDragLayer(Workspace.this, xy);
                View v = getViewAt((int) e.getX() + xy[0], (int) e.getY() + xy[1]);
                touchedItem = v != null && v.getTag() instanceof ItemInfo ? (ItemInfo) v.getTag() : null;
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (hasDoubleTapGesture || SettingsPrefs.isDesktopLocked(launcher)) {
                    StatusBarUtils.performGesture(7, launcher);
                }
                return true;
            }
        });
    }

    /** Every touch of the desktop, but while a page is dragged, also goes to the gesture detectors. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (flingDetector != null && dragView == null) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                multiTouch = false;
            } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                multiTouch = true;
            }
            if (!multiTouch) {
                flingDetector.onTouchEvent(ev);
            }
            twoFingerSwipeDetector.handleEvent(ev);
            rotationDetector.handleEvent(ev);
            pinchDetector.onTouchEvent(ev);
            doubleTapDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /** The desktop icon of the item with this database id. */
    BubbleTextView getShortcutViewById(int id) {
        View view = findItemView(id, null);
        return view instanceof BubbleTextView ? (BubbleTextView) view : null;
    }

    /** The desktop view that shows this folder. */
    View getViewForFolder(FolderInfo folder) {
        return findItemView(-1, folder);
    }

    private View findItemView(long id, Object tag) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup cells = getPage(i).getCellContainer();
            for (int j = 0; j < cells.getChildCount(); j++) {
                View child = cells.getChildAt(j);
                Object t = child.getTag();
                if (t == tag || (tag == null && t instanceof ItemInfo && ((ItemInfo) t).id == id)) {
                    return child;
                }
            }
        }
        return null;
    }

    /** Reads the desktop from the provider again and shows it on the grid the settings give; no animation. */
    void refresh(boolean animate) {
        ((Launcher) getContext()).reloadWorkspace();
    }

    /** A page let go over the remove bar goes if the launcher may remove it; else it goes to its slot. */
    @Override
    void dropPage(float dx, float y) {
        Launcher launcher = (Launcher) getContext();
        View bar = launcher.findViewById(R.id.delete_target);
        boolean overBar = y + getTop() < bar.getBottom();
        bar.setVisibility(View.GONE);
        if (!overBar || !launcher.removeScreen(dragView)) {
            super.dropPage(dx, y);
        }
    }

    /** A page's marker tapped in the screen manager (SelectableViewClickListener): that page becomes the default. */
    void onLabelSelected() {
        Launcher launcher = (Launcher) getContext();
        ViewGroup indicator = (ViewGroup) launcher.findViewById(R.id.page_indicator);
        int old = getDefaultPage();
        for (int i = 0; i < getPageCount(); i++) {
            if (i != old && ((ViewGroup) indicator.getChildAt(i)).getChildAt(0).isSelected()) {
                Launcher.ensureInitialized();
                SettingsPrefs.putInt(launcher, "pref_default_screen", launcher.model.workspaceScreens.get(i).intValue());
            }
        }
        launcher.updatePageIndicator();
    }
}
