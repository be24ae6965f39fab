/*
 * Marker interface with no methods, implemented by ActivityCallback.
 */
package com.welrovan.draggablegridviewpager;

public interface GridListener {
}
