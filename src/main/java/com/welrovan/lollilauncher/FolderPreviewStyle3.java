package com.welrovan.lollilauncher;

/**
 * Preview style 3: three icons in a row.
 */
final class FolderPreviewStyle3 extends DefaultFolderPreview {

    FolderPreviewStyle3(FolderIcon folderIcon) {
        super(folderIcon, 3, 3, 1);
    }
}
