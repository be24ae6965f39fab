package com.welrovan.lollilauncher;

/**
 * Preview style 4: three icons in a column.
 */
final class FolderPreviewStyle4 extends DefaultFolderPreview {

    FolderPreviewStyle4(FolderIcon folderIcon) {
        super(folderIcon, 4, 1, 3);
    }
}
