/*
 * Callback for a grid item dragged from one position to another.
 */
package com.welrovan.draggablegridviewpager;

public interface OnItemMoveListener {

	void onItemMove(int fromPosition, int toPosition);

}
