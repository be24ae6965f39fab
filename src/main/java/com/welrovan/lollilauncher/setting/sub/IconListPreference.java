/*
 * Extends ListPreference with per-row icons, summaries and pro flags read from custom XML
 * attributes. Its dialog is built from IconListAdapter and IconListClickListener instead of the
 * stock list. The chosen row's index lives in selectedIndex; onDialogClosed turns it into a stored
 * value once the change listener agrees. The index also survives configuration changes through
 * SavedState.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.preference.ListPreference;
import android.util.AttributeSet;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.util.AppUtils;

/**
 * A list preference whose rows show an icon, a summary and, for rows flagged "isPrime", a pro
 * marker; without the pro key those rows can't be chosen.
 */
public class IconListPreference extends ListPreference {
    CharSequence[] entries;
    Drawable[] icons;
    CharSequence[] summaries;
    String[] primeFlags;
    boolean primeLocked;
    boolean showPrimeIcon;
    int selectedIndex = -1;

    public IconListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconListPreference);
        // A resource id of 0 means the attribute is absent; icons and primeFlags then stay null.
        int iconsId = a.getResourceId(R.styleable.IconListPreference_entryIcons, 0);
        summaries = a.getTextArray(R.styleable.IconListPreference_entrySummaries);
        int flagsId = a.getResourceId(R.styleable.IconListPreference_entryPrimeFlags, 0);
        showPrimeIcon = a.getBoolean(R.styleable.IconListPreference_showPrimeIcon, false);
        // The TypedArray must be recycled once read; every value needed is taken out above.
        a.recycle();
        if (iconsId != 0) {
            TypedArray ids = context.getResources().obtainTypedArray(iconsId);
            icons = new Drawable[ids.length()];
            // Every icon drawable is loaded once here, at construction, not when the dialog opens.
            for (int i = 0; i < icons.length; i++) icons[i] = ids.getDrawable(i);
            ids.recycle();
        }
        if (flagsId != 0) primeFlags = context.getResources().getStringArray(flagsId);
        // primeLocked is true when AppUtils.isKeyPackageInstalled reports the key package as
        // missing.
        primeLocked = !AppUtils.isKeyPackageInstalled(context, "com.welrovan.lollilauncher.prokey",
                "com.welrovan.lollilauncher.PREMIUN_KEY");
    }

    @Override
    protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
        entries = getEntries();
        // findIndexOfValue gives -1 when the stored value is null or matches no entry value, so no
        // row starts selected.
        selectedIndex = findIndexOfValue(getValue());
        builder.setAdapter(new IconListAdapter(this), new IconListClickListener(this));
        // The dialog shows no OK button.
        builder.setPositiveButton(null, null);
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        // Nothing is stored when no row is selected (index -1) or there are no entry values; a
        // listener returning false also blocks setValue.
        if (positiveResult && selectedIndex >= 0 && getEntryValues() != null) {
            String value = getEntryValues()[selectedIndex].toString();
            if (callChangeListener(value)) setValue(value);
        }
    }

    /** Selects and stores a value without asking the change listener. */
    public void setSelectedValue(String value) {
        setValue(value);
        // Recomputing the index keeps onDialogClosed and the saved state in step with a value set
        // from code.
        selectedIndex = findIndexOfValue(value);
    }

    /** Selects a style from code, as a choice would. */
    public void applyStyle(String value) {
        setSelectedValue(value);
        setSummary(getEntry());
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selectedIndex = selectedIndex;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // State this class did not write, such as the base class's alone, goes to super unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        selectedIndex = ((SavedState) state).selectedIndex;
        super.onRestoreInstanceState(((SavedState) state).getSuperState());
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new IconListSavedStateCreator();
        int selectedIndex;

        /**
         * Reads in the order writeToParcel writes: the base state first, then selectedIndex.
         */
        SavedState(Parcel in) {
            super(in);
            selectedIndex = in.readInt();
        }

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedIndex);
        }
    }
}
