/*
 * Draws the nine dots and the pattern line from the pattern list, and builds that list from touch
 * events: cellAt matches each point to a dot and addCell adds it, also filling in a skipped middle
 * dot. displayMode picks white or red for chosen dots and lines, and inputEnabled decides whether
 * touches are handled. During a drag, the drawing flag and touchX/touchY add a line from the last
 * dot to the finger. The pattern, mode and input flag survive a view state save through
 * SavedState, with the pattern encoded as ChooseLockPattern's digit string.
 */
package com.welrovan.lollilauncher.locker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3x3 grid of dots; a drag joins dots into a pattern. A drag first resets the old pattern
 * (onPatternReset), its first dot starts the new one (onPatternStart), and lifting the finger
 * hands the dots in order to onPatternDetected.
 */
public class LockPatternView extends View {

    /** One dot. There is one instance per dot, so patterns compare with List.equals. */
    public static final class Cell {
        /**
         * Filled once in the static block. Since of returns only these, and Cell keeps Object's
         * equality, contains and List.equals compare dots by identity correctly.
         */
        private static final Cell[] CELLS = new Cell[9];
        static {
            for (int i = 0; i < 9; i++) {
                CELLS[i] = new Cell(i / 3, i % 3);
            }
        }
        public final int row;
        public final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // row and column must each be 0..2; row 1, column 2 gives index 5.
            return CELLS[row * 3 + column];
        }

        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    /**
     * Dots in the order they were joined; addCell skips dots already present.
     */
    private final ArrayList<Cell> pattern = new ArrayList<Cell>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PatternCallback listener;
    private PatternDisplayMode displayMode = PatternDisplayMode.Correct;
    private boolean inputEnabled = true;
    private boolean drawing;
    /**
     * Last touch point, used by onDraw for the line that follows the finger.
     */
    private float touchX, touchY;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnPatternListener(PatternCallback callback) {
        listener = callback;
    }

    public void setDisplayMode(PatternDisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void setPattern(PatternDisplayMode mode, List<Cell> cells) {
        pattern.clear();
        pattern.addAll(cells);
        setDisplayMode(mode);
    }

    public List<Cell> getPattern() {
        // A copy, so callers can't change the view's own list.
        return new ArrayList<Cell>(pattern);
    }

    public void clearPattern() {
        pattern.clear();
        // drawing is reset too, so no trailing line is drawn to an old touch point.
        drawing = false;
        setDisplayMode(PatternDisplayMode.Correct);
    }

    public void enableInput() {
        inputEnabled = true;
    }

    public void disableInput() {
        inputEnabled = false;
    }

    private float cellSize(boolean horizontal) {
        // A third of the padded width or height, taken separately, so cells aren't square in a
        // view that isn't square.
        return (horizontal ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        return getPaddingLeft() + cellSize(true) * (column + 0.5f);
    }

    private float centerY(int row) {
        return getPaddingTop() + cellSize(false) * (row + 0.5f);
    }

    /** The dot under the point, within a third of a cell of its centre, or null. */
    private Cell cellAt(float x, float y) {
        // The hit radius is a third of the smaller cell side: in a 300x300 content area the cells
        // are 100 wide, so a touch must land within about 33.3 px of a dot's centre.
        float radius = Math.min(cellSize(true), cellSize(false)) / 3f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (Math.hypot(x - centerX(c), y - centerY(r)) <= radius) {
                    return Cell.of(r, c);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Skipping null and repeats lets every sampled point be passed in without checks by the
        // caller.
        if (cell == null || pattern.contains(cell)) {
            return;
        }
        if (!pattern.isEmpty()) {
            // A dot lying straight between the last one and this one joins on the way.
            Cell last = pattern.get(pattern.size() - 1);
            // Two even sums mean a whole cell lies halfway: (0,0) to (0,2) gives middle (0,1), and
            // (0,0) to (2,2) gives (1,1). Neighbouring dots give an odd sum and join directly, and
            // a middle dot already used is passed over.
            if ((last.row + cell.row) % 2 == 0 && (last.column + cell.column) % 2 == 0) {
                Cell middle = Cell.of((last.row + cell.row) / 2, (last.column + cell.column) / 2);
                if (!pattern.contains(middle)) {
                    pattern.add(middle);
                }
            }
        } else if (listener != null) {
            // Start is reported on the first dot hit, so a down between dots starts nothing until
            // the finger reaches one.
            listener.onPatternStart();
        }
        pattern.add(cell);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false for a down means the rest of that gesture isn't delivered to this view.
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new drag always discards the old pattern and the red look before it reports
                // the reset.
                clearPattern();
                drawing = true;
                if (listener != null) {
                    listener.onPatternReset();
                }
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_MOVE:
                // Historical samples are points batched since the last move; walking them keeps a
                // fast swipe from missing a dot it crossed.
                for (int h = 0; h < event.getHistorySize(); h++) {
                    addCell(cellAt(event.getHistoricalX(h), event.getHistoricalY(h)));
                }
                addCell(cellAt(touchX, touchY));
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // The listener gets a copy of the pattern; a tap that hit no dot reports nothing.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<Cell>(pattern));
                }
                break;
            // A cancelled gesture drops the pattern and reports a reset, never a detection.
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                if (listener != null) {
                    listener.onPatternReset();
                }
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int color = displayMode == PatternDisplayMode.Wrong ? Color.RED : Color.WHITE;
        // The dot radius is an eighth of the smaller cell side, and the line width is half the
        // radius.
        float dot = Math.min(cellSize(true), cellSize(false)) / 8f;
        paint.setStyle(Paint.Style.FILL);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                // Dots that aren't chosen stay gray in either mode.
                paint.setColor(pattern.contains(Cell.of(r, c)) ? color : Color.GRAY);
                canvas.drawCircle(centerX(c), centerY(r), dot, paint);
            }
        }
        paint.setColor(color);
        paint.setStrokeWidth(dot / 2);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        // While dragging, a line follows the finger from the last dot.
        if (drawing && !pattern.isEmpty()) {
            Cell last = pattern.get(pattern.size() - 1);
            canvas.drawLine(centerX(last.column), centerY(last.row), touchX, touchY, paint);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // The drawing flag and touch point aren't saved, so a restored pattern shows without a
        // trailing line.
        return new SavedState(super.onSaveInstanceState(), ChooseLockPattern.patternToString(pattern),
                displayMode.ordinal(), inputEnabled);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        // The mode is stored by ordinal, so the order of PatternDisplayMode's constants must stay
        // the same between save and restore.
        setPattern(PatternDisplayMode.values()[ss.displayMode], ChooseLockPattern.stringToPattern(ss.pattern));
        inputEnabled = ss.inputEnabled;
    }

    /** The drawn pattern, display mode and input flag across a recreation. */
    public static class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        final String pattern;
        final int displayMode;
        final boolean inputEnabled;

        SavedState(Parcelable superState, String pattern, int displayMode, boolean inputEnabled) {
            super(superState);
            this.pattern = pattern;
            this.displayMode = displayMode;
            this.inputEnabled = inputEnabled;
        }

        /**
         * Reads the fields in the order writeToParcel writes them: pattern string, mode ordinal,
         * then the input flag as 0 or 1.
         */
        SavedState(Parcel in, byte unused) {
            super(in);
            pattern = in.readString();
            displayMode = in.readInt();
            inputEnabled = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(pattern);
            dest.writeInt(displayMode);
            // The boolean goes out as an int, which the reading constructor turns back with != 0.
            dest.writeInt(inputEnabled ? 1 : 0);
        }
    }
}
