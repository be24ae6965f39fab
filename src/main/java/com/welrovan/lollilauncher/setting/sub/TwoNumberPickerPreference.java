/*
 * Keeps two ints, first and second, which are read from and stored as one string of the form
 * "first x second". The dialog builds two NumberPickers from the current pair and writes their
 * values back only on a positive close that the change listener accepts. The pair also travels
 * through SavedState across configuration changes.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * Two number pickers (rows and columns, 2 to 12); the pair is stored as "rows x columns" and
 * shown as the summary.
 */
public class TwoNumberPickerPreference extends DialogPreference {
    /**
     * 4 x 4 is both the starting pair and the default string read when nothing is stored.
     */
    int first = 4;
    int second = 4;
    NumberPicker firstPicker;
    NumberPicker secondPicker;

    public TwoNumberPickerPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSetInitialValue(boolean restore, Object defaultValue) {
        // The stored string must hold two integers joined by " x "; for example "5 x 6" splits to
        // {"5","6"}, so first becomes 5 and second 6.
        String[] value = getPersistedString(first + " x " + second).split(" x ");
        first = Integer.parseInt(value[0]);
        second = Integer.parseInt(value[1]);
        setSummary(first + " x " + second);
    }

    @Override
    protected View onCreateDialogView() {
        LinearLayout layout = new LinearLayout(getContext());
        // New pickers are built each time the dialog opens, so they start from the last accepted
        // pair.
        firstPicker = picker(first);
        secondPicker = picker(second);
        layout.addView(firstPicker);
        layout.addView(secondPicker);
        return layout;
    }

    private NumberPicker picker(int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(2);
        picker.setMaxValue(12);
        picker.setValue(value);
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Built before the check: pickers at 3 and 5 give "3 x 5", which the listener sees before
        // anything is stored.
        String value = firstPicker.getValue() + " x " + secondPicker.getValue();
        // A cancelled dialog or a listener returning false leaves the fields, the stored string
        // and the summary unchanged.
        if (positiveResult && callChangeListener(value)) {
            first = firstPicker.getValue();
            second = secondPicker.getValue();
            persistString(value);
            setSummary(value);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.first = first;
        state.second = second;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        first = ((SavedState) state).first;
        second = ((SavedState) state).second;
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new TwoNumberPickerSavedStateCreator();
        int first;
        int second;

        /**
         * Fields are read in the order writeToParcel writes them: base state, then first, then
         * second.
         */
        SavedState(Parcel in) {
            super(in);
            first = in.readInt();
            second = in.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(first);
            dest.writeInt(second);
        }
    }
}
