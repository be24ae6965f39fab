/*
 * Public interface with no methods, used only as a type marker.
 */
package com.welrovan.lollilauncher;

public interface  PagedViewListenerMarker {
}
