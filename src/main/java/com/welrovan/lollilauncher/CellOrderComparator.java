/*
 * Sorts items in row-major cell order, ranking each one by cellX + cellY * columns.
 */
package com.welrovan.lollilauncher;

import java.util.Comparator;

final class CellOrderComparator implements Comparator {
	
    final Folder folder;
    
    int columns;
    
    public CellOrderComparator(Folder folder, int countX) {
    	
        this.folder = folder;
        columns = countX;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
    	
        ItemInfo iteminfo1 = (ItemInfo)obj1;
        ItemInfo iteminfo2 = (ItemInfo)obj2;
        // With 4 columns, cell (1,2) gives 9 and cell (3,1) gives 7, so (3,1) sorts first.
        int i = iteminfo1.cellX + iteminfo1.cellY * columns;
        int j = iteminfo2.cellX + iteminfo2.cellY * columns;
        return i - j;
    }
}
