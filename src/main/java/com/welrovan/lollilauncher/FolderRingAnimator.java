/*
 * Animates the ring drawn behind a folder icon in a cell layout. animateIn and animateOut each
 * cancel the other's animator, then run a 0-to-1 animator for 100 ms. Its update listener sets
 * scale and previewScale and invalidates the cell layout. Its start and end listeners hide the
 * icon's preview background, or remove the ring and show the background again. The ring drawable,
 * size and padding are static and shared by all instances. They are loaded only while
 * FolderIcon.sSaved is set.
 */
package com.welrovan.lollilauncher;

import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;

public final class FolderRingAnimator {
	
    public static final int RING_ANIMATION_DURATION = 100;
    
    public FolderIcon folderIcon = null;
    public static Drawable ringDrawable = null; // The ring drawable
    public float scale;
    public float previewScale;
    public int offsetX;
    public int offsetY;
    
    CellLayout cellLayout;
    private ValueAnimator hideAnimator;
    private ValueAnimator showAnimator;
    /**
     * Both stay -1 until the first load; FolderPreviewDrawer reads them when sizing previews.
     */
    public static int ringSize = -1;
    public static int ringPadding = -1;

    public FolderRingAnimator(Launcher launcher, FolderIcon icon) {
    	
        folderIcon = icon;
        
        Resources resources = launcher.getResources();

        if (FolderIcon.sSaved) {
            // Loading resources here is allowed only on the main thread; any other thread gets a
            // RuntimeException.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new RuntimeException("FolderRingAnimator loading drawables on non-UI "
                        + "thread " + Thread.currentThread());
            }
            ringSize = IconManager.getInstance().getGrid().getDeviceProfile().folderIconSize;
            ringPadding = resources.getDimensionPixelSize(R.dimen.folder_preview_padding);
            ringDrawable = resources.getDrawable(R.drawable.portal_ring_outer_holo);
            FolderIcon.access$1500();
        }
    }

    public final void animateIn() {
    	
        if (hideAnimator != null) {
        	
            hideAnimator.cancel();
        }
        
        CellLayout cellLayout = this.cellLayout;
        showAnimator = AnimatorUtils.createValueAnimator(new float[] {0.0F, 1.0F});
        showAnimator.setDuration(RING_ANIMATION_DURATION);
        showAnimator.addUpdateListener(new FolderRingGrowListener(this, ringSize));
        showAnimator.addListener(new FolderRingShowListener(this));
        showAnimator.start();
    }

    public final void animateOut() {
    	
        if (showAnimator != null) {
        	
            showAnimator.cancel();
        }
        
        CellLayout cellLayout = this.cellLayout;
        hideAnimator = AnimatorUtils.createValueAnimator(new float[] {0.0F, 1.0F});
        hideAnimator.setDuration(RING_ANIMATION_DURATION);
        hideAnimator.addUpdateListener(new FolderRingShrinkListener(this, ringSize));
        hideAnimator.addListener(new FolderRingHideListener(this));
        hideAnimator.start();
    }

    public final float getScale() {
        return scale;
    }

    public final void setCellLayout(CellLayout cellLayout) {
        this.cellLayout = cellLayout;
    }

    public final void setOffset(int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }
}
