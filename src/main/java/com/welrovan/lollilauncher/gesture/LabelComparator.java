/*
 * Orders AppItems by title with String.compareTo, which is case-sensitive, so "Zoo" sorts before
 * "apple".
 */
package com.welrovan.lollilauncher.gesture;

import com.welrovan.lollilauncher.AppItem;

import java.util.Comparator;

final class LabelComparator implements Comparator {
	final IntentListAdapter adapter;

	LabelComparator(IntentListAdapter adapter) {
		this.adapter = adapter;
	}

	public final int compare(Object first, Object second) {
		return ((AppItem) first).title.toString().compareTo(((AppItem) second).title.toString());
	}
}
