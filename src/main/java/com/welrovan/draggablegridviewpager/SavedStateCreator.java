/*
 * Parcelable creator that rebuilds DraggableGridViewPager.SavedState from a parcel and creates
 * arrays of it for Android's parcel system.
 */
package com.welrovan.draggablegridviewpager;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel p_in) {
        return new DraggableGridViewPager.SavedState(p_in);
    }

    @Override
    public final Object[] newArray(int p_size) {
        return new DraggableGridViewPager.SavedState[p_size];
    }

}
