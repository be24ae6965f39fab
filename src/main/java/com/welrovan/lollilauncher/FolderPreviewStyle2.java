package com.welrovan.lollilauncher;

/**
 * Preview style 2: nine icons, 3 by 3.
 */
final class FolderPreviewStyle2 extends DefaultFolderPreview {

    FolderPreviewStyle2(FolderIcon folderIcon) {
        super(folderIcon, 2, 3, 3);
    }
}
