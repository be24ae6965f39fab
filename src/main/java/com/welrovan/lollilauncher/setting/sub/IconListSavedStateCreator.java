/*
 * Parcelable creator that rebuilds IconListPreference.SavedState from a Parcel and allocates typed
 * arrays of it when that saved state is restored.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.os.Parcel;
import android.os.Parcelable;

final class IconListSavedStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel in) {
        return new IconListPreference.SavedState(in);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new IconListPreference.SavedState[size];
    }
}
