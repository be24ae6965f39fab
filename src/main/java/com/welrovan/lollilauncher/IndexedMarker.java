/*
 * Marker object carrying the launcher and a mutable index that starts at zero.
 */
package com.welrovan.lollilauncher;

final class IndexedMarker implements PagedViewListenerMarker
{
    final Launcher launcher;
    int index;
    
    IndexedMarker(final Launcher lc)
    {
        super();
        this.launcher = lc;
        this.index = 0;
    }
}
