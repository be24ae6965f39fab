/*
 * Shows a frame with four edge handles around a widget on the drag layer and turns handle drags
 * into changes of the widget's cell span. hitTestHandles records which edges were grabbed and the
 * frame's start bounds, and startResize resets the drag deltas. Each move then calls
 * applyResizeDelta, which clamps the delta, resizes the frame and calls snapToCells to grow or
 * shrink the widget by whole cells through CellLayout.createAreaForResize. commitResize makes the
 * last layout permanent, and animateToCell fits the frame back around the widget.
 * runningHSpanOffset and runningVSpanOffset count the cells already applied, so only newly crossed
 * cells change the widget.
 */
package com.welrovan.lollilauncher;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

/**
 * Frame with a drag handle on each edge, used to resize a widget placed on a
 * CellLayout.
 */
public class WidgetResizeFrame extends FrameLayout {
    /**
     * Shared static rect passed to computeCellRect by applyWidgetPadding. Its values are
     * overwritten on every call.
     */
    private static Rect tmpRect = new Rect();
    /**
     * Default widget padding reported by AppWidgetHostView for the provider. It is subtracted when
     * fitting the frame to the widget.
     */
    private int widgetPadLeft = 0;
    private int widgetPadTop = 0;
    private int widgetPadRight = 0;
    private int widgetPadBottom = 0;
    /**
     * Extra pixels added to the top hit zone when the frame extends above the drag layer.
     */
    private int topTouchOffset = 0;
    /**
     * Pixels, zero or negative, added to the bottom hit zone when the frame extends below the drag
     * layer, moving that zone up into the visible part.
     */
    private int bottomTouchOffset = 0;
    private ImageView leftHandle;
    private ImageView rightHandle;
    private ImageView topHandle;
    private ImageView bottomHandle;
    private int handleMargin;
    private int hitSlop;
    /**
     * Clamped pixel drag since startResize, set only on the axes whose handle was hit.
     */
    private int dragDx;
    private int dragDy;
    /**
     * Pixel equivalent of the running span offsets when the drag started, set so snapToCells
     * measures only the part of this drag not yet applied.
     */
    private int snapDx;
    private int snapDy;
    /**
     * Frame bounds captured by hitTestHandles; all resizing is computed from these, not from the
     * current bounds.
     */
    private int startLeft;
    private int startTop;
    private int startWidth;
    private int startHeight;
    /**
     * Which edges the current touch grabbed. Left is checked before right and top before bottom,
     * so if both of a pair are set the first one wins.
     */
    private boolean leftHit;
    private boolean rightHit;
    private boolean topHit;
    private boolean bottomHit;
    /**
     * Cells applied so far, signed by drag direction: +1 when the edge moved one cell right or
     * down, −1 when it moved left or up.
     */
    private int runningHSpanOffset;
    private int runningVSpanOffset;
    /**
     * Direction vector passed to createAreaForResize: −1, 0 or 1 per axis.
     */
    int[] leftTemp = new int[2];
    /**
     * Last non-zero direction from a drag step. A commit reuses it because the commit step itself
     * may not move.
     */
    int[] rightTemp = new int[2];
    /**
     * Scratch for the widget's top-left, mapped into drag layer coordinates in animateToCell.
     */
    int[] cellPos = new int[2];
    private WidgetInfo widgetInfo;
    private Launcher launcher;
    private DragLayer dragLayer;
    private CellLayout cellLayout;
    /**
     * Smallest spans allowed for the widget; shrinking stops at these.
     */
    private int minSpanX;
    private int minSpanY;
    final float minScaleX = 0.0F;
    final float minScaleY = 0.66F;
    final int minWidth = 150;
    final int minHeight = 24;

    /**
     * Default constructor.
     * 
     * @param context
     *            context
     */
    public WidgetResizeFrame(Context context) {
        super(context);
    }

    /**
     * Constructor.
     * 
     * @param context
     * @param widget
     * @param cellLayout
     * @param dragLayer
     */
    public WidgetResizeFrame(Context context, WidgetInfo widget,
            CellLayout cellLayout, DragLayer dragLayer) {
        super(context);
        AppWidgetProviderInfo providerInfo = widget.getAppWidgetInfo();
        this.launcher = (Launcher) context;
        this.cellLayout = cellLayout;
        this.widgetInfo = widget;
        this.dragLayer = dragLayer;
        int[] minSpans = Launcher.getMinSpanForWidget(this.launcher, providerInfo);
        this.minSpanX = minSpans[0];
        this.minSpanY = minSpans[1];
        this.setBackgroundResource(R.drawable.widget_resize_frame_holo);
        this.setPadding(0, 0, 0, 0);
        this.leftHandle = new ImageView(context);
        this.leftHandle.setImageResource(R.drawable.widget_resize_handle_left);
        this.addView(this.leftHandle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.LEFT | Gravity.CENTER_VERTICAL));
        this.rightHandle = new ImageView(context);
        this.rightHandle.setImageResource(R.drawable.widget_resize_handle_right);
        this.addView(this.rightHandle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        this.topHandle = new ImageView(context);
        this.topHandle.setImageResource(R.drawable.widget_resize_handle_top);
        this.addView(this.topHandle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        this.bottomHandle = new ImageView(context);
        this.bottomHandle.setImageResource(R.drawable.widget_resize_handle_bottom);
        this.addView(this.bottomHandle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        Rect padding = AppWidgetHostView.getDefaultPaddingForWidget(context,
                providerInfo.provider, null);
        this.widgetPadLeft = padding.left;
        this.widgetPadTop = padding.top;
        this.widgetPadRight = padding.right;
        this.widgetPadBottom = padding.bottom;
        // 24dp rounded up to whole pixels. At density 2.0 this is 48px, making hitSlop 96px.
        this.handleMargin = (int) Math.ceil((double) (this.launcher
                .getResources().getDisplayMetrics().density * 24.0F));
        this.hitSlop = this.handleMargin * 2;
        this.cellLayout.markCellsForView(widget);
    }

    /**
     * Computes the widget size range in dp for the given spans.
     * 
     * @param launcher
     *            the launcher.
     * @param spanX
     *            horizontal span
     * @param spanY
     *            vertical span
     * @param rect
     *            rect to modify, or null to create one.
     * @return the modified rect.
     */
    static Rect computeCellRect(Launcher launcher, int spanX, int spanY,
            Rect rect) {
        // Null creates a new rect; otherwise the given one is overwritten and returned.
        if (rect == null) {
            rect = new Rect();
        }

        Rect metrics0 = Workspace.getCellLayoutMetrics(launcher, 0);
        Rect metrics1 = Workspace.getCellLayoutMetrics(launcher, 1);
        float density = launcher.getResources().getDisplayMetrics().density;
        int left = metrics0.left;
        int top = metrics0.top;
        int right = metrics0.right;
        int bottom = metrics0.bottom;
        int left1 = metrics1.left;
        int top1 = metrics1.top;
        int right1 = metrics1.right;
        int bottom1 = metrics1.bottom;
        // Each size is per-cell amount × span + per-gap amount × (span − 1), divided by density
        // and truncated to whole dp. For example, left1 = 80, right1 = 10, spanX = 2 and density
        // 2.0 give (160 + 10) / 2 = 85 dp.
        int minWidthDp = (int) ((float) (left1 * spanX + right1 * (spanX - 1)) / density);
        int minHeightDp = (int) ((float) (top * spanY + bottom * (spanY - 1)) / density);
        // Order matches updateAppWidgetSize: minimum width, minimum height, maximum width, maximum
        // height.
        rect.set(minWidthDp, minHeightDp,
                (int) ((float) (left * spanX + right * (spanX - 1)) / density),
                (int) ((float) (top1 * spanY + bottom1 * (spanY - 1)) / density));
        return rect;
    }

    /**
     * Applies the configured padding mode and reports the new size to the
     * widget.
     * 
     * @param hostView
     *            the host view.
     * @param launcher
     *            the launcher.
     * @param spanX
     *            horizontal span.
     * @param spanY
     *            vertical span.
     */
    static void applyWidgetPadding(AppWidgetHostView hostView,
            Launcher launcher, int spanX, int spanY) {
        // Mode 1 clears horizontal padding, 2 clears vertical padding and 3 clears all. Any other
        // value keeps the view's padding.
        switch (SettingsPrefs.getWidgetPaddingMode(launcher)) {
        case 1:
            hostView.setPadding(0, hostView.getPaddingTop(), 0,
                    hostView.getPaddingBottom());
            break;
        case 2:
            hostView.setPadding(hostView.getPaddingLeft(), 0,
                    hostView.getPaddingRight(), 0);
            break;
        case 3:
            hostView.setPadding(0, 0, 0, 0);
        }

        // Uses the shared tmpRect, so the result must be consumed before the next call.
        Rect size = computeCellRect(launcher, spanX, spanY, tmpRect);
        // updateAppWidgetSize exists only from API 16. Earlier systems get only the padding
        // change, and any exception from the update is ignored.
        if (Build.VERSION.SDK_INT >= 16) {
            try {
                hostView.updateAppWidgetSize(null, size.left, size.top,
                        size.right, size.bottom);
            } catch (Exception e) {
                ;
            }
        }

    }

    /**
     * Snap to cell.
     * 
     * @param isCommit
     *            whether the resize is being committed
     */
    private void snapToCells(boolean isCommit) {
        // One cell step in pixels, cell plus gap. Drag distances are divided by this to get cells.
        int cellWidth = this.cellLayout.getCellWidth() + this.cellLayout.getWidthGap();
        int cellHeight = this.cellLayout.getCellHeight() + this.cellLayout.getHeightGap();
        int totalDx = this.dragDx + this.snapDx;
        int totalDy = this.dragDy + this.snapDy;
        // Subtracting the running offset removes cells already applied in this drag. For example,
        // with a 110px step, an 80px drag and offset 0, the result is 0.727, which passes the 0.66
        // threshold and rounds to 1. A 70px drag gives 0.636, so no change.
        float cellSpanX = totalDx * 1.0F / cellWidth
                - (float) this.runningHSpanOffset;
        float cellSpanY = 1.0F * totalDy / cellHeight
                - (float) this.runningVSpanOffset;
        int vSpanInc = 0;
        int countX = this.cellLayout.getCountX();
        int countY = this.cellLayout.getCountY();
        int hSpanInc;
        if (Math.abs(cellSpanX) > 0.66F) {
            hSpanInc = Math.round(cellSpanX);
        } else {
            hSpanInc = 0;
        }

        if (Math.abs(cellSpanY) > 0.66F) {
            vSpanInc = Math.round(cellSpanY);
        }

        // Outside a commit, the span is recomputed only once at least one axis has crossed the
        // threshold.
        if (isCommit || hSpanInc != 0 || vSpanInc != 0) {
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) this.widgetInfo
                    .getLayoutParams();
            int spanX = lp.cellHSpan;
            int spanY = lp.cellVSpan;
            int cellX;
            // While a drag is in progress, the widget's position is in the tmp cell fields, so
            // those are the base for further steps.
            if (lp.useTmpCoords) {
                cellX = lp.tmpCellX;
            } else {
                cellX = lp.cellX;
            }
            int cellY;
            if (lp.useTmpCoords) {
                cellY = lp.tmpCellY;
            } else {
                cellY = lp.cellY;
            }

            int hSpanDelta;
            int cellXInc;
            // Left edge: cellXInc moves the left column by the drag, limited to not passing column
            // 0 and to leaving minSpanX. The span grows by the opposite amount, and hSpanDelta
            // keeps the drag's sign. For example, dragging one cell left from cellX 3 gives
            // cellXInc −1, span +1 and delta −1.
            if (this.leftHit) {
                int max = Math.max(-cellX, hSpanInc);
                cellXInc = Math.min(lp.cellHSpan - this.minSpanX, max);
                int min = Math.min(cellX, hSpanInc * -1);
                hSpanInc = Math.max(-(lp.cellHSpan - this.minSpanX), min);
                hSpanDelta = -hSpanInc;
            } else if (this.rightHit) {
                int min = Math.min(countX - (cellX + spanX), hSpanInc);
                hSpanInc = hSpanDelta = Math.max(-(lp.cellHSpan - this.minSpanX), min);
                cellXInc = 0;
            } else {
                hSpanDelta = 0;
                cellXInc = 0;
            }

            int vSpanDelta;
            int cellYInc;
            // Top edge mirrors the left-edge case on rows, limited by row 0 and minSpanY.
            if (this.topHit) {
                int max = Math.max(-cellY, vSpanInc);
                cellYInc = Math.min(lp.cellVSpan - this.minSpanY, max);
                int min = Math.min(cellY, vSpanInc * -1);
                vSpanInc = Math.max(-(lp.cellVSpan - this.minSpanY), min);
                vSpanDelta = -vSpanInc;
            } else if (this.bottomHit) {
                int min = Math.min(countY - (cellY + spanY), vSpanInc);
                vSpanInc = vSpanDelta = Math.max(-(lp.cellVSpan - this.minSpanY), min);
                cellYInc = 0;
            } else {
                vSpanDelta = 0;
                cellYInc = 0;
            }

            // The direction is cleared each time, so an axis with no span change reports 0.
            this.leftTemp[0] = 0;
            this.leftTemp[1] = 0;
            if (this.leftHit || this.rightHit) {
                spanX = hSpanInc + spanX;
                cellX = cellXInc + cellX;
                if (hSpanDelta != 0) {
                    this.leftTemp[0] = this.leftHit ? -1 : 1;
                }
            }

            if (this.topHit || this.bottomHit) {
                spanY = vSpanInc + spanY;
                cellY += cellYInc;
                if (vSpanDelta != 0) {
                    this.leftTemp[1] = this.topHit ? -1 : 1;
                }
            }

            // Both branches sync the two arrays. A drag step records its direction in rightTemp,
            // and a commit restores that last direction into leftTemp before calling the layout.
            if (isCommit || vSpanDelta != 0 || hSpanDelta != 0) {
                if (isCommit) {
                    this.leftTemp[0] = this.rightTemp[0];
                    this.leftTemp[1] = this.rightTemp[1];
                } else {
                    this.rightTemp[0] = this.leftTemp[0];
                    this.rightTemp[1] = this.leftTemp[1];
                }

                // Spans and offsets change only if the layout could make room. Otherwise the
                // widget keeps its previous cells, and a commit saves those.
                if (this.cellLayout.createAreaForResize(cellX, cellY, spanX, spanY,
                        this.widgetInfo, this.leftTemp, isCommit)) {
                    lp.tmpCellX = cellX;
                    lp.tmpCellY = cellY;
                    // A drag keeps the new position only in the tmp cell fields; a commit turns
                    // useTmpCoords off.
                    lp.useTmpCoords = !isCommit;
                    lp.cellHSpan = spanX;
                    lp.cellVSpan = spanY;
                    // Offsets grow only when the layout accepted the change, so a refused step is
                    // tried again on the next move.
                    this.runningVSpanOffset += vSpanDelta;
                    this.runningHSpanOffset += hSpanDelta;
                    if (!isCommit) {
                        // The widget is told its new size on each accepted drag step, but not here
                        // on commit.
                        applyWidgetPadding(this.widgetInfo,
                                this.launcher, spanX, spanY);
                    }
                } else if (isCommit) {
                    // The current cells come from the tmp fields when a drag has moved the widget.
                    this.cellLayout.createAreaForResize(lp.useTmpCoords ? lp.tmpCellX : lp.cellX,
                            lp.useTmpCoords ? lp.tmpCellY : lp.cellY, lp.cellHSpan, lp.cellVSpan,
                            this.widgetInfo, this.leftTemp, true);
                }

                this.widgetInfo.requestLayout();
            }
        }

    }

    /**
     * Commit resize to layout.
     */
    public void commitResize() {
        // Runs a final snap with isCommit true even if no threshold was crossed, so the layout
        // always receives a commit call.
        this.snapToCells(true);
        this.requestLayout();
    }

    /**
     * Moves the frame around the widget.
     * 
     * @param animate
     *            whether to animate
     */
    public void animateToCell(boolean animate) {
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) this.getLayoutParams();
        // Frame = widget size + a handle margin on each side − the widget's default padding. For
        // example, 300 + 2×48 − 8 − 8 = 380px.
        int newWidth = this.widgetInfo.getWidth() + this.handleMargin * 2
                - this.widgetPadLeft - this.widgetPadRight;
        int newHeight = this.widgetInfo.getHeight() + this.handleMargin * 2
                - this.widgetPadTop - this.widgetPadBottom;
        this.cellPos[0] = this.widgetInfo.getLeft();
        this.cellPos[1] = this.widgetInfo.getTop();
        // The widget's left and top are relative to the cell layout's children layout; mapping
        // puts them in drag layer coordinates for the frame's x and y.
        this.dragLayer.mapDescendantCoordToSelf(this.cellLayout.getChildrenLayout(), this.cellPos);
        int newX = this.cellPos[0] - this.handleMargin + this.widgetPadLeft;
        int newY = this.cellPos[1] - this.handleMargin + this.widgetPadTop;
        // Shift the touch regions when the frame extends past the drag layer.
        if (newY < 0) {
            this.topTouchOffset = -newY;
        } else {
            this.topTouchOffset = 0;
        }

        // The offset is negative here, moving the bottom hit zone up by the overflow.
        if (newY + newHeight > this.dragLayer.getHeight()) {
            this.bottomTouchOffset = -(newY + newHeight - this.dragLayer.getHeight());
        } else {
            this.bottomTouchOffset = 0;
        }

        if (!animate) {
            lp.width = newWidth;
            lp.height = newHeight;
            lp.x = newX;
            lp.y = newY;
            this.leftHandle.setAlpha(1.0F);
            this.rightHandle.setAlpha(1.0F);
            this.topHandle.setAlpha(1.0F);
            this.bottomHandle.setAlpha(1.0F);
            this.requestLayout();
        } else {
            ObjectAnimator frameAnimator = AnimatorUtils.createTargetAnimator(lp, this,
                    new PropertyValuesHolder[] {
                            PropertyValuesHolder.ofInt("width", lp.width, newWidth),
                            PropertyValuesHolder.ofInt("height", lp.height, newHeight),
                            PropertyValuesHolder.ofInt("x", lp.x, newX),
                            PropertyValuesHolder.ofInt("y", lp.y, newY) });
            ObjectAnimator leftAlpha = AnimatorUtils.createPropertyAnimator(this.leftHandle,
                    "alpha", new float[] { 1.0F });
            ObjectAnimator rightAlpha = AnimatorUtils.createPropertyAnimator(this.rightHandle,
                    "alpha", new float[] { 1.0F });
            ObjectAnimator topAlpha = AnimatorUtils.createPropertyAnimator(this.topHandle,
                    "alpha", new float[] { 1.0F });
            ObjectAnimator bottomAlpha = AnimatorUtils.createPropertyAnimator(this.bottomHandle,
                    "alpha", new float[] { 1.0F });
            frameAnimator.addUpdateListener(new ResizeFrameUpdateListener(this));
            AnimatorSet set = AnimatorUtils.createAnimatorSet();
            set.playTogether(frameAnimator, leftAlpha, rightAlpha, topAlpha, bottomAlpha);
            // Frame bounds and handle alphas animate together over 150ms. All handles end fully
            // visible, undoing the fade applied by hitTestHandles.
            set.setDuration(150L);
            set.start();
        }

    }

    /**
     * Test handle's hit for touch.
     * 
     * @param x
     * @param y
     * @return whether any handle was hit
     */
    public boolean hitTestHandles(int x, int y) {
        boolean anyHit = false;
        // x and y are relative to the frame. Each zone is within hitSlop of its edge, and top and
        // bottom are moved by the touch offsets. A corner touch sets two flags.
        this.leftHit = x < this.hitSlop;
        this.rightHit = x > this.getWidth() - this.hitSlop;
        this.topHit = y < this.hitSlop + this.topTouchOffset;
        this.bottomHit = y > this.getHeight() - this.hitSlop + this.bottomTouchOffset;
        if (this.leftHit || this.rightHit || this.topHit || this.bottomHit) {
            anyHit = true;
        }

        // Start bounds are captured even when nothing was hit.
        this.startWidth = this.getMeasuredWidth();
        this.startHeight = this.getMeasuredHeight();
        this.startLeft = this.getLeft();
        this.startTop = this.getTop();
        if (anyHit) {
            // Only grabbed handles stay visible during the drag.
            this.leftHandle.setAlpha(this.leftHit ? 1.0F : 0.0F);
            this.rightHandle.setAlpha(this.rightHit ? 1.0F : 0.0F);
            this.topHandle.setAlpha(this.topHit ? 1.0F : 0.0F);
            this.bottomHandle.setAlpha(this.bottomHit ? 1.0F : 0.0F);
        }

        return anyHit;
    }

    /**
     * Resets the drag deltas and keeps the span offsets already applied.
     */
    public void startResize() {
        int cellWidth = this.cellLayout.getCellWidth() + this.cellLayout.getWidthGap();
        int cellHeight = this.cellLayout.getCellHeight() + this.cellLayout.getHeightGap();
        // Pre-loads the applied cells as pixels so snapToCells' subtraction cancels them. For
        // example, an offset of 2 with a 110px step gives snapDx 220, and with dragDx 0 the
        // computed span change is 0.
        this.snapDx = cellWidth * this.runningHSpanOffset;
        this.snapDy = this.runningVSpanOffset * cellHeight;
        this.dragDy = this.dragDx = 0;
        this.post(new FolderShowRunnable(this));
    }

    /**
     * Clamps the drag deltas to the drag layer and the handle size.
     * 
     * @param dx
     * @param dy
     */
    public void clampResizeDelta(int dx, int dy) {
        if (this.leftHit) {
            // The left edge can't pass the drag layer's left side, and the frame can't get
            // narrower than 2 × hitSlop. For example, a 380px start width and 96px hitSlop allow
            // at most 188px inward.
            dx = Math.max(-this.startLeft, dx);
            this.dragDx = Math.min(this.startWidth - this.hitSlop * 2, dx);
        } else if (this.rightHit) {
            // The right edge can't pass the drag layer's right side, and the frame keeps at least
            // 2 × hitSlop width.
            dx = Math.min(this.dragLayer.getWidth()
                    - (this.startLeft + this.startWidth), dx);
            this.dragDx = Math.max(-this.startWidth + this.hitSlop * 2, dx);
        }

        if (this.topHit) {
            // The top mirrors the left case, and the bottom mirrors the right case, limited by the
            // drag layer's height.
            dy = Math.max(-this.startTop, dy);
            this.dragDy = Math.min(this.startHeight - this.hitSlop * 2, dy);
        } else if (this.bottomHit) {
            dy = Math.min(this.dragLayer.getHeight()
                    - (this.startTop + this.startHeight), dy);
            this.dragDy = Math.max(-this.startHeight + this.hitSlop * 2, dy);
        }

    }

    /**
     * Apply resize delta.
     * 
     * @param dx
     * @param dy
     */
    public void applyResizeDelta(int dx, int dy) {
        this.clampResizeDelta(dx, dy);
        DragLayer.LayoutParams lp = (DragLayer.LayoutParams) this.getLayoutParams();
        // x moves and width shrinks by the same amount, so the right edge stays put. The top edge
        // does the same with y and height.
        if (this.leftHit) {
            lp.x = this.startLeft + this.dragDx;
            lp.width = this.startWidth - this.dragDx;
        } else if (this.rightHit) {
            lp.width = this.startWidth + this.dragDx;
        }

        if (this.topHit) {
            lp.y = this.startTop + this.dragDy;
            lp.height = this.startHeight - this.dragDy;
        } else if (this.bottomHit) {
            lp.height = this.startHeight + this.dragDy;
        }

        // The frame follows the finger freely; the widget itself changes only when snapToCells
        // crosses a cell threshold.
        this.snapToCells(false);
        this.requestLayout();
    }
}
