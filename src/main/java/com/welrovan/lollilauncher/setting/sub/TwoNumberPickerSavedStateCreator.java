/*
 * Parcelable creator that rebuilds TwoNumberPickerPreference.SavedState from a Parcel and
 * allocates typed arrays of it, so that state can be restored after being parceled.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class TwoNumberPickerSavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        return new TwoNumberPickerPreference.SavedState(in);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new TwoNumberPickerPreference.SavedState[size];
    }
}
