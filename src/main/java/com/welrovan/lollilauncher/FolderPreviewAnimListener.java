/*
 * Moves the preview's cover item from a start point at scale 1 toward the end params as the
 * fraction f goes from 0 to 1. It then invalidates the folder icon so it redraws.
 */
package com.welrovan.lollilauncher;

import android.animation.ValueAnimator;

final class FolderPreviewAnimListener implements ValueAnimator.AnimatorUpdateListener
{
  final FolderPreviewDrawer preview;
  
  private final PreviewItemParams endParams;

  private final float startY;
  
  private final float startX;
  
  FolderPreviewAnimListener(FolderPreviewDrawer preview, float paramFloat1, PreviewItemParams paramhp, float paramFloat2)
  {
    this.preview = preview;
    startX = paramFloat1;
    endParams = paramhp;
    startY = paramFloat2;
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator animator)
  {
    float f = ((Float)animator.getAnimatedValue()).floatValue();
    // For startX 10, an end transX of 30 and f 0.5, transX is 10 + 0.5 * 20 = 20.
    preview.coverParams.transX = (startX + f * (endParams.transX - startX));
    preview.coverParams.transY = (startY + f * (endParams.transY - startY));
    preview.coverParams.scale = (1.0F + f * (endParams.scale - 1.0F));
    preview.folderIcon.invalidate();
  }
}
