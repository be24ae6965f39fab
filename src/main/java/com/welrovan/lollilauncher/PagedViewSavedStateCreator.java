/*
 * Parcelable creator that restores PagedView.SavedState from a parcel and builds typed arrays for
 * the platform's state restore.
 */
package com.welrovan.lollilauncher;

import android.os.Parcel;
import android.os.Parcelable;

final class PagedViewSavedStateCreator implements Parcelable.Creator {
    PagedViewSavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new PagedView.SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PagedView.SavedState[size];
    }
}
