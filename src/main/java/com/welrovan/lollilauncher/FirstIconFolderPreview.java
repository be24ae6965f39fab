package com.welrovan.lollilauncher;

/**
 * A folder with a cover: the first item's icon alone, whatever the preview style.
 */
final class FirstIconFolderPreview extends DefaultFolderPreview {

    FirstIconFolderPreview(FolderIcon folderIcon) {
        super(folderIcon, -1, 1, 1);
    }
}
