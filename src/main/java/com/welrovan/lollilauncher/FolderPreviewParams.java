/*
 * Holds a preview item's x, y, scale and alpha, all starting at zero, together with its folder
 * icon.
 */
package com.welrovan.lollilauncher;

final class FolderPreviewParams
{
  float x;
  float y;
  float scale;
  int alpha;
  
  final FolderIcon folderIcon;
  
  FolderPreviewParams(FolderIcon folderIcon)
  {
    this.folderIcon = folderIcon;
    x = 0.0F;
    y = 0.0F;
    scale = 0.0F;
    alpha = 0;
  }
}
