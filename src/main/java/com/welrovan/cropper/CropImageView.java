/*
 * The crop frame is kept in bitmap pixels. Every draw or touch converts between view and bitmap
 * space with one fit-inside scale factor plus centring offsets. setCropSize, refreshCrop and
 * applyCrop all end in reset, which recomputes the centred frame. Touch moves only shift the
 * frame, clamped to the bitmap, so its size stays fixed until the next reset.
 */
package com.welrovan.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted to the view with a crop frame of the crop size's aspect ratio; dragging
 * moves the frame. getCroppedImage returns the part of the bitmap inside the frame.
 */
public class CropImageView extends View {
    private Bitmap bitmap;
    /**
     * These are the aspect terms of the frame. They are kept at least 1 so reset never divides by
     * zero.
     */
    private int cropWidth = 1;
    private int cropHeight = 1;
    /** The frame in bitmap pixels. */
    private final Rect crop = new Rect();
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    /**
     * The last touch position, in view pixels. Every event updates it, so each move is measured
     * from the previous event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        // Half-transparent black dims the part of the image outside the frame.
        shadePaint.setColor(0x88000000);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setCropSize(int width, int height) {
        cropWidth = Math.max(1, width);
        cropHeight = Math.max(1, height);
        refreshCrop();
    }

    /** Centres the largest frame of the crop aspect that fits in the bitmap. */
    public void reset() {
        if (bitmap == null) {
            crop.setEmpty();
            return;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Cross-multiplying in long compares the bitmap's aspect with the crop's without division
        // or int overflow. For example, a 4000x3000 bitmap with a 1x1 crop gives 4000 > 3000, so w
        // becomes 3000 and the frame is 3000x3000 at left 500, top 0.
        if ((long) w * cropHeight > (long) h * cropWidth) {
            w = (int) ((long) h * cropWidth / cropHeight);
        } else {
            h = (int) ((long) w * cropHeight / cropWidth);
        }
        int left = (bitmap.getWidth() - w) / 2;
        int top = (bitmap.getHeight() - h) / 2;
        // The max keeps the frame at least one pixel wide and high, even for a very thin bitmap.
        crop.set(left, top, left + Math.max(1, w), top + Math.max(1, h));
        invalidate();
    }

    public void refreshCrop() {
        reset();
    }

    /** Starts over on the given bitmap with the frame centred. */
    public void applyCrop(Bitmap bitmap) {
        setBitmap(bitmap);
        reset();
    }

    public Bitmap getCroppedImage() {
        // With no bitmap, or an empty frame (its start state, or after reset with no bitmap),
        // there is nothing to cut.
        if (bitmap == null || crop.isEmpty()) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
    }

    private float scale() {
        // The smaller ratio fits the whole bitmap inside the view. Callers check that bitmap is
        // non-null first.
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) {
            return;
        }
        // For example, a 1000x500 bitmap in a 500x500 view gives s = 0.5, dx = 0 and dy = 125, so
        // the image fills x 0..500 and y 125..375.
        float s = scale();
        float dx = (getWidth() - bitmap.getWidth() * s) / 2;
        float dy = (getHeight() - bitmap.getHeight() * s) / 2;
        RectF image = new RectF(dx, dy, dx + bitmap.getWidth() * s, dy + bitmap.getHeight() * s);
        canvas.drawBitmap(bitmap, null, image, null);
        RectF frame = new RectF(dx + crop.left * s, dy + crop.top * s, dx + crop.right * s, dy + crop.bottom * s);
        // Four bands shade the image: full width above and below the frame, then left and right
        // only at the frame's height, so no area is darkened twice.
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || getWidth() == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float s = scale();
            // Dividing by the scale turns finger travel into bitmap pixels. The cast truncates,
            // and lastX/lastY move on every event, so sub-pixel remainders are dropped.
            int dx = (int) ((event.getX() - lastX) / s);
            int dy = (int) ((event.getY() - lastY) / s);
            // This clamp keeps left at 0 or more and right at most the bitmap width; for example,
            // with left at 10, a dx of -30 becomes -10.
            dx = Math.max(-crop.left, Math.min(dx, bitmap.getWidth() - crop.right));
            dy = Math.max(-crop.top, Math.min(dy, bitmap.getHeight() - crop.bottom));
            crop.offset(dx, dy);
            invalidate();
        }
        // This is recorded on every action, DOWN included, so the first MOVE measures from where
        // the finger went down.
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }
}
