/*
 * Rebuilds LockPatternView.SavedState objects from a parcel, passing (byte) 0 as the extra
 * constructor argument. It also allocates typed arrays of the requested length.
 */
package com.welrovan.lollilauncher.locker;

import android.os.Parcel;

final class SavedStateCreator implements
		android.os.Parcelable.Creator {
	
	public LockPatternView.SavedState createFromParcel(
			Parcel parcel) {
		return new LockPatternView.SavedState(parcel, (byte) 0);
	}

	public LockPatternView.SavedState[] newArray(int i1) {
		return new LockPatternView.SavedState[i1];
	}
	
}
