/*
 * Children are rebuilt in full from the adapter and laid out in 4x4 cells, with page p starting at
 * p times the view width, so turning a page is just scrolling. Every touch is taken from the
 * children and handled by one state machine in onTouchEvent. A press arms a long-press timer;
 * horizontal travel past the touch slop turns it into a scroll, and the timer firing turns it into
 * a drag. Releasing a scroll snaps to the nearest page through the Scroller. Releasing a drag
 * reports the move and applies any adapter update that arrived meanwhile.
 */
package com.welrovan.draggablegridviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A grid of the adapter's views, COLUMNS x ROWS a page, with the pages side by side. A horizontal
 * swipe turns the page; a long press picks an item up, and dropping it on another cell reports the
 * move (old index, new index) to the OnItemMoveListener, which reorders the adapter.
 */
public class DraggableGridViewPager extends ViewGroup {
	static final int				COLUMNS			= 4;
	static final int				ROWS			= 4;

	private ListAdapter				adapter;
	/**
	 * setAdapter unregisters this observer from the previous adapter before registering it on the
	 * new one.
	 */
	private final DataSetObserver	observer		= new DataChangeObserver(this);
	private GridListener			gridListener;
	private AdapterView.OnItemClickListener		itemClickListener;
	private AdapterView.OnItemLongClickListener	itemLongClickListener;
	private OnItemMoveListener		itemMoveListener;
	private final Scroller			scroller;
	private final int				touchSlop;
	private final Runnable			longPress		= new LongPressRunnable();
	private final Runnable			settleRunnable	= new SettleRunnable(this);

	/** Set when the data changes during a drag; applied once the item is dropped. */
	boolean							updatePending;
	private int						currentPage;
	private float					downX, downY, lastX;
	private boolean					scrolling;
	/**
	 * These are child indices for the current gesture, -1 when none. pressedIndex is the cell
	 * awaiting a tap or long press, draggedIndex is the item being carried, and dropIndex is the
	 * last cell it hovered over.
	 */
	private int						pressedIndex	= -1;
	private int						draggedIndex	= -1;
	private int						dropIndex		= -1;

	public DraggableGridViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context, new EaseOutQuintInterpolator());
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		// The adapter must not be null here; a null one would throw on register.
		adapter.registerDataSetObserver(observer);
		dataSetChanged();
	}

	public void setGridListener(GridListener listener) {
		gridListener = listener;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener listener) {
		itemLongClickListener = listener;
	}

	public void setOnItemMoveListener(OnItemMoveListener listener) {
		itemMoveListener = listener;
	}

	public int getPageCount() {
		// Ceiling division: 17 children with 16 cells a page give (17 + 15) / 16 = 2 pages, and no
		// children give 0.
		return (getChildCount() + COLUMNS * ROWS - 1) / (COLUMNS * ROWS);
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/** Rebuilds the children from the adapter, or waits for the drop while an item is dragged. */
	void dataSetChanged() {
		updatePending = true;
		// Rebuilding now would remove the dragged child, so the update waits; the release of the
		// drag posts it.
		if (draggedIndex < 0) {
			applyPendingUpdate();
			clearPendingUpdate();
		}
	}

	void applyPendingUpdate() {
		// Every child is dropped and created again from the adapter, with a null convertView and
		// so no view reuse.
		removeAllViews();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			addView(adapter.getView(i, null, this));
		}
		// This keeps the page in range after items are removed. For example, on page 2 with 20
		// items left (2 pages), currentPage becomes 1; with no items it becomes 0.
		currentPage = Math.min(currentPage, Math.max(0, getPageCount() - 1));
		requestLayout();
	}

	void clearPendingUpdate() {
		updatePending = false;
	}

	/** Scrolls to the page nearest to the shown part. */
	void settle() {
		int width = getWidth();
		if (width == 0) {
			return;
		}
		// Adding half a width rounds to the nearest page: with width 1000 and scrollX 1600, (1600
		// + 500) / 1000 = 2, which is then clamped to the last page.
		currentPage = Math.max(0, Math.min(getPageCount() - 1, (getScrollX() + width / 2) / width));
		// The scroll covers the remaining distance to the page in 400 ms, and computeScroll
		// applies each step.
		scroller.startScroll(getScrollX(), 0, currentPage * width - getScrollX(), 0, 400);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), 0);
			// Drawing repeats until the Scroller reports that it has finished.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Each child is given exactly one cell. When the width is not a multiple of COLUMNS, the
		// remainder stays empty.
		int cellWidth = MeasureSpec.makeMeasureSpec(width / COLUMNS, MeasureSpec.EXACTLY);
		int cellHeight = MeasureSpec.makeMeasureSpec(height / ROWS, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(cellWidth, cellHeight);
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int cellWidth = width / COLUMNS;
		int cellHeight = (b - t) / ROWS;
		for (int i = 0; i < getChildCount(); i++) {
			// For example, child 21 is on page 1 in cell 5, so column 1 and row 1: left = width +
			// cellWidth and top = cellHeight.
			int page = i / (COLUMNS * ROWS);
			int cell = i % (COLUMNS * ROWS);
			int left = page * width + (cell % COLUMNS) * cellWidth;
			int top = (cell / COLUMNS) * cellHeight;
			View child = getChildAt(i);
			// The dragged child stays where the finger moved it; laying it out would snap it back
			// to its cell.
			if (i != draggedIndex) {
				child.layout(left, top, left + cellWidth, top + cellHeight);
			}
		}
		post(settleRunnable);
	}

	/** The index of the cell under (x, y) of this view, clamped to the items; -1 outside. */
	int indexAt(float x, float y) {
		if (getWidth() == 0 || getHeight() == 0 || y < 0 || y >= getHeight()) {
			return -1;
		}
		// x and y are view coordinates, not scrolled content, so the column is relative to the
		// page on screen and currentPage supplies the page.
		int col = (int) (x * COLUMNS / getWidth());
		int row = (int) (y * ROWS / getHeight());
		if (col < 0 || col >= COLUMNS) {
			return -1;
		}
		// A cell past the last item maps to the last item. With no children the result is -1.
		return Math.min(getChildCount() - 1, currentPage * COLUMNS * ROWS + row * COLUMNS + col);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Child views never receive touches; clicks and long clicks are reported through the item
		// listeners from onTouchEvent.
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float x = ev.getX();
		float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = lastX = x;
			downY = y;
			scrolling = false;
			pressedIndex = indexAt(x, y);
			if (pressedIndex >= 0) {
				postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (draggedIndex >= 0) {
				View dragged = getChildAt(draggedIndex);
				// downY is reused as the last y, so both offsets shift the view by the change
				// since the previous event.
				dragged.offsetLeftAndRight((int) (x - lastX));
				dragged.offsetTopAndBottom((int) (y - downY));
				downY = y;
				int target = indexAt(x, y);
				// When the finger leaves the rows, the last valid target is kept.
				dropIndex = target >= 0 ? target : dropIndex;
			} else if (scrolling || Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
				// Travel past the slop cancels both the long press and the tap. Only horizontal
				// travel starts paging, and once scrolling starts it lasts for the rest of the
				// gesture.
				removeCallbacks(longPress);
				pressedIndex = -1;
				scrolling |= Math.abs(x - downX) > touchSlop;
				if (scrolling) {
					// lastX - x makes a leftward finger move scroll the content toward the next
					// page.
					scrollBy((int) (lastX - x), 0);
				}
			}
			lastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(longPress);
			if (draggedIndex >= 0) {
				int from = draggedIndex;
				// This is cleared before the listener runs, so a data change the listener triggers
				// passes through dataSetChanged and is rebuilt at once.
				draggedIndex = -1;
				// CANCEL drops the item without reporting a move, and dropping it on its own cell
				// reports nothing either.
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && dropIndex >= 0 && dropIndex != from
						&& itemMoveListener != null) {
					itemMoveListener.onItemMove(from, dropIndex);
				}
				if (updatePending) {
					post(new PendingUpdateRunnable(this));
				}
				// The new layout puts the released child back into a cell.
				requestLayout();
			} else if (scrolling) {
				settle();
			} else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pressedIndex >= 0 && itemClickListener != null) {
				// The AdapterView argument is null, so listeners must not use it; position and id
				// are both the child index.
				itemClickListener.onItemClick(null, getChildAt(pressedIndex), pressedIndex, pressedIndex);
			}
			pressedIndex = -1;
			break;
		default:
			break;
		}
		return true;
	}

	/** Picks up the pressed item after a long press. */
	final class LongPressRunnable implements Runnable {
		@Override
		public void run() {
			// A scroll or the end of the gesture clears pressedIndex, which turns a late timer
			// into a no-op.
			if (pressedIndex < 0) {
				return;
			}
			View child = getChildAt(pressedIndex);
			if (itemLongClickListener != null) {
				itemLongClickListener.onItemLongClick(null, child, pressedIndex, pressedIndex);
			}
			// The drop target starts at the picked cell, so releasing without moving reports no
			// move.
			draggedIndex = dropIndex = pressedIndex;
			pressedIndex = -1;
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Only the page is saved; the items come from the adapter again.
		state.currentPage = currentPage;
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state came from onSaveInstanceState above.
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		currentPage = saved.currentPage;
	}

	/** The shown page, kept over a configuration change. */
	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator	CREATOR	= new SavedStateCreator();
		int										currentPage;

		SavedState(Parcelable superState) {
			super(superState);
		}

		SavedState(Parcel in) {
			super(in);
			currentPage = in.readInt();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			// currentPage is written after the parent's state, in the same order the Parcel
			// constructor reads it back.
			out.writeInt(currentPage);
		}
	}
}
