/*
 * Draws a folder icon preview in one of two ways. By default it stacks up to three item icons: the
 * first is centered in front, and the next two are shrunk, darkened and set left and right behind
 * it. When hasCover is set, it draws a single cover drawable instead. setSize, called through
 * fitDrawable, derives sizes, scale, gap and offsets from the ring dimensions. computeItemParams
 * turns an index into position, scale and overlay alpha, both for drawing and for placing dragged
 * views.
 */
package com.welrovan.lollilauncher;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;

final class FolderPreviewDrawer extends FolderPreview {
	
    /**
     * Fraction of the scaled item size used as extra horizontal spread for side items. With a
     * scaled size of 56 the gap is 13.44.
     */
    private static final float ITEM_OVERLAP_PERCENT = 0.24f;
    /**
     * Share of previewWidth that the front item fills after scaling by itemScale.
     */
    private static final float MIN_ITEM_SCALE = 0.8f;
    private static final int MIN_ITEM_SCALE_NUM = 1;
    /**
     * Item-to-icon size ratio; setSize multiplies it by the folder's preview scale.
     */
    private static final float PREVIEW_SIZE_RATIO = 0.88f;
    private static final DrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
            Paint.FILTER_BITMAP_FLAG);

    private int itemSize;
    private int previewHeight;
    private int scaledSize;
    private int offsetX;
    private int offsetY;
    private int previewWidth;
    private float gap;
    private float iconScale = 1f;
    private float cellScale = 1f;
    private float itemScale;
    
    private PreviewItemParams itemParams;
    PreviewItemParams coverParams;
    boolean hasCover;
	
    private FolderPreviewDrawer(FolderIcon folderIcon1) {
        super(folderIcon1);
        // -1 never matches a real height, so the first setSize call always computes the layout.
        previewHeight = -1;
        itemParams = new PreviewItemParams(0f, 0f, 0f, 0);
        // FolderPreviewAnimListener writes its position and scale. It is drawn alone whenever
        // hasCover is set.
        coverParams = new PreviewItemParams(0f, 0f, 0f, 0);
        hasCover = false;
        
    }

    // Package-visible entry point for the private constructor.
    FolderPreviewDrawer(FolderIcon folderIcon1, byte unused) {
        this(folderIcon1);
    }

    /**
     * Maps a draw index to a slot. Index 0 and any index of 3 or more give the front slot, 1 gives
     * the left slot, and 2 the right slot, through k = (j - 1) / 3 of 0, -1/3 or 1/3. Side slots
     * scale to about 0.883, move out by a third of gap and get overlay alpha 26. With previewWidth
     * 70 and scaledSize 56, x is 7 for the front slot, about -4.0 on the left and 24.5 on the
     * right. A non-null hp1 is filled in and returned; otherwise a new object is created.
     */
    private PreviewItemParams computeItemParams(int i, PreviewItemParams hp1) {
        int j = i != 0 ? i > MIN_ITEM_SCALE_NUM ? i < 3 ? i : MIN_ITEM_SCALE_NUM : i - 1 :
        	MIN_ITEM_SCALE_NUM;
        float k = (j - MIN_ITEM_SCALE_NUM) * 1.0F / 3.0F;
        float f = 1.0F - 0.35F * Math.abs(k);
        int l = previewWidth / 2;
        float f2 = Math.abs(k) * gap;
        float f3 = (f * (float)scaledSize);
        float f4 = (1.0F - f) * (float)scaledSize;
        float f5 = ((float)previewWidth - f3) / 2.0F + (float)folderIcon.getPaddingTop() -
                (float)FolderRingAnimator.ringPadding *
                        (1.5F - 0.85F * iconScale * cellScale);
        float f1;
        if(k < 0) {
            f1 = (float)l - (f2 + (float)(scaledSize / 2) + f4);
        } else
        if(k > 0) {
            f1 = ((float)l + (f2 + (float)(scaledSize / 2) + f4)) - f3;
        } else
        {
            f1 = l - scaledSize / 2;
        }
        float f6 = f * itemScale;
        int i1 = (int)(80F * Math.abs(k));
        if(hp1 == null) {
            return new PreviewItemParams(f1, f5, f6, i1);
        } else
        {
        	hp1.transX = f1;
        	hp1.transY = f5;
        	hp1.scale = f6;
        	hp1.overlayAlpha = i1;
            return hp1;
        }
    }

    /**
     * Draws one drawable as an itemSize square, translated by the slot position plus offsetX and
     * offsetY and then scaled. Save and restore keep the transform from carrying over to the next
     * item.
     */
    private void drawItem(Canvas canvas, PreviewItemParams itemParams1) {
        canvas.save();
        canvas.translate(itemParams1.transX + (float)offsetX, itemParams1.transY + (float)offsetY);
        canvas.scale(itemParams1.scale, itemParams1.scale);
        Drawable drawable = itemParams1.drawable;
        canvas.setDrawFilter(drawFilter);
        if(drawable != null) {
            drawable.setBounds(0, 0, itemSize, itemSize);
            drawable.setFilterBitmap(true);
            // A black SRC_ATOP overlay darkens only the icon's own pixels. The filter and bitmap
            // filtering are reset afterwards because the drawable belongs to the item's view and
            // would otherwise stay tinted.
            drawable.setColorFilter(Color.argb(itemParams1.overlayAlpha, 0, 0, 0), android.graphics.PorterDuff.Mode.SRC_ATOP);
            drawable.draw(canvas);
            drawable.clearColorFilter();
            drawable.setFilterBitmap(false);
        }
        canvas.restore();
    }

    
    @Override
    public final int getStyle() {
        return 1;
    }

    // 获取要预览的顶部项目的数量
    @Override
    public final int getPreviewCount() {
        return 1;
    }

    //  设置预览图标的大小.
    @Override
    public final void setSize(int size, int paddingTop) {
        FolderIcon folderIcon1 = folderIcon;
        // The two scales are re-read on every call, but the layout below is recomputed only when
        // itemSize or the height passed as paddingTop changes.
        iconScale = FolderIcon.getPreviewScale(folderIcon.getContext(), folderIcon.getInfo());
        cellScale = SettingsPrefs.getIconScale(folderIcon.getContext());
        float PREVIEW_SIZE_RATIO_1 = PREVIEW_SIZE_RATIO * iconScale;
        int itemSize1 = (int)((float) size * PREVIEW_SIZE_RATIO_1);
        if(itemSize != itemSize1 || previewHeight != paddingTop) {
            itemSize = itemSize1;
            previewHeight = paddingTop;
            int i1 = FolderRingAnimator.ringSize;
            int j1 = FolderRingAnimator.ringPadding;
            int k1 = i1 - j1 * 2;
            // Example: size 100 and iconScale 1 give a ratio of 0.88 and itemSize 88. ringSize 100
            // and ringPadding 10 then give previewWidth 70, a front item 56 wide, itemScale about
            // 0.636, and offsetY 8.
            previewWidth = (int) ((float)k1 * PREVIEW_SIZE_RATIO_1);
            int l1 = (int)(MIN_ITEM_SCALE * (float)previewWidth);
            float f4 = (float)l1 / (float)itemSize;
            itemScale = f4;
            scaledSize = (int)((float)itemSize * f4);
            gap = ITEM_OVERLAP_PERCENT * (float)scaledSize;
            offsetX = (previewHeight - previewWidth) / 2;
            offsetY = (int) (PREVIEW_SIZE_RATIO_1 * (float)j1);
        }
    }

    
    @Override
    public final void draw(Canvas canvas) {
        // Nothing is drawn while the folder is open, when it has no folder view, or when it has no
        // items and no cover.
        if (!this.folderIcon.getInfo().opened) {
            Folder folder = this.folderIcon.getFolder();
            if (folder != null && (folder.getItemCount() != 0 || this.hasCover)) {
                ArrayList items = folder.getItemsInReadingOrder();
                Drawable topDrawable;
                if (this.hasCover) {
                    topDrawable = this.coverParams.drawable;
                } else {
                    // Compound drawable index 1 is the top drawable, so every item must be a
                    // TextView.
                    topDrawable = ((TextView) items.get(0)).getCompoundDrawables()[1];
                }
                this.fitDrawable(topDrawable);
                if (!this.hasCover) {
                    int count = Math.min(items.size(), 3);
                    // Back items are drawn before item 0 so the front icon paints over them. With
                    // three items, mid is 1 and the order is item 1 left, item 2 right, then item
                    // 0. With two items, only item 1 (left) is drawn before item 0.
                    int mid = (count-1)/2;
                    for (int i=1; i<mid+1; i++) {
                        Drawable d = ((TextView) items.get(i)).getCompoundDrawables()[1];
                        this.itemParams = this.computeItemParams(i, this.itemParams);
                        itemParams.drawable = d;
                        this.drawItem(canvas, itemParams);
                    }
                    for (int i=count-1; i>=mid+1; i--) {
                        Drawable d = ((TextView) items.get(i)).getCompoundDrawables()[1];
                        this.itemParams = this.computeItemParams(i, this.itemParams);
                        itemParams.drawable = d;
                        this.drawItem(canvas, itemParams);
                    }
                    if (count > 0) {
                        Drawable d = ((TextView) items.get(0)).getCompoundDrawables()[1];
                        this.itemParams = this.computeItemParams(0, this.itemParams);
                        itemParams.drawable = d;
                        this.drawItem(canvas, itemParams);
                    }
                } else {
                    this.drawItem(canvas, this.coverParams);
                }
            }
        }
    }

    // 创建一个动画，将拖动图像修复到预览中的最前面的位置.
    @Override
	public final void animateDrawableTo(Drawable drawable, int viewWidth,
            AnimatorListenerAdapter listener) {
        fitDrawable(drawable);
        PreviewItemParams hp1 = computeItemParams(0, null);
        // Centers the raw drawable within previewWidth and adds half the top padding to y; the
        // integer division happens before the float cast.
        float startX = (float) ((previewWidth - drawable.getIntrinsicWidth()) / 2);
        float startY = (float) ((previewWidth - drawable.getIntrinsicHeight()) / 2 +
        		folderIcon.getPaddingTop() / 2);
        coverParams.drawable = drawable;
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener(new FolderPreviewAnimListener(this, startX, hp1, startY));
        animator.addListener(new FolderPreviewAnimEndListener(this, listener));
        animator.setDuration(viewWidth);
        animator.start();
    }

    // Create an animation that fixes the specified view to its correct position in the preview.
    @Override
    public final void animateToPosition(DragLayer dragLayer, DragView view, Rect from, Rect to,
            float finalScale, int index, Runnable endAction) {
        int deltaX, deltaY;
        int as[] = new int[2];
        itemParams = computeItemParams(index, itemParams);
        itemParams.transX += offsetX;
        itemParams.transY += offsetY;
        float x = itemParams.transX + (float) ((itemParams.scale * (float) itemSize) / 2.0F);
        float y = itemParams.transY + (float) ((itemParams.scale * (float) itemSize) / 2.0F);
        as[0] = Math.round(x);
        as[1] = Math.round(y);
        float scale = itemParams.scale;
        as[0] = Math.round((float) as[0] * finalScale);
        as[1] = Math.round((float) as[1] * finalScale);
        // Shifts the target rect so the drag view's center lands on the slot center scaled by
        // finalScale, changing the caller's rect in place. For a center x of 63, finalScale 1 and
        // a view 80 wide, the rect moves right by 23.
        deltaX = as[0] - view.getMeasuredWidth() / 2;
        deltaY = as[1] - view.getMeasuredHeight() / 2;
        to.offset(deltaX, deltaY);
        float scale2 = scale * finalScale;
        // The first three indices end at half alpha; any later index fades out fully.
        float alpha = index < 3 ? 0.5f : 0.0f;
        dragLayer.animateView(view, from, to, alpha, scale2, scale2, 400,
                new DecelerateInterpolator(2f),
                new AccelerateInterpolator(2f), endAction, 0, null);
    }
}
