/*
 * Parcelable creator that rebuilds PagedView2.SavedState from a parcel and allocates typed arrays
 * of it, which the platform uses when restoring view state.
 */
package com.welrovan.lollilauncher;

import android.os.Parcel;
import android.os.Parcelable;

final class PagedView2SavedStateCreator implements Parcelable.Creator {
    PagedView2SavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new PagedView2.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PagedView2.SavedState[size];
    }
}
