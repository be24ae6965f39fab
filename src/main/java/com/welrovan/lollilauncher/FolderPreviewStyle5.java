package com.welrovan.lollilauncher;

/**
 * Preview style 5: two icons side by side.
 */
final class FolderPreviewStyle5 extends DefaultFolderPreview {

    FolderPreviewStyle5(FolderIcon folderIcon) {
        super(folderIcon, 5, 2, 1);
    }
}
