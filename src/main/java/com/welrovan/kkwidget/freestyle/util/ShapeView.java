package com.welrovan.kkwidget.freestyle.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrovan.lollilauncher.Launcher;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a free-style widget: the style's slots, each with its app's icon (or an empty circle) and,
 * when asked, the app's name, all scaled by the widget size.
 */
public class ShapeView extends View {

    private ShapeStyle style;
    private float scale = 1f;
    final List<PointF> slots = new ArrayList<PointF>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final PointF touch = new PointF(-1, -1);

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setStyle(ShapeStyle style) {
        this.style = style;
        updateShape();
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /** Recomputes the slots for the style's current app count. */
    public void updateShape() {
        slots.clear();
        if (style != null) {
            int count = style.getAppCount();
            for (int i = 0; i < count; i++) {
                slots.add(style.getSlot(i, count));
            }
        }
    }

    /** The centre of slot index in this view's pixels. */
    public PointF getSlotCentre(int index) {
        float size = Math.min(getWidth(), getHeight()) * scale;
        return new PointF((getWidth() - size) / 2 + slots.get(index).x * size, (getHeight() - size) / 2 + slots.get(index).y * size);
    }

    /** The slot under the last touch, or -1. */
    public int getTouchedSlot() {
        float r = Math.min(getWidth(), getHeight()) * scale / 14;
        for (int i = 0; i < slots.size(); i++) {
            PointF centre = getSlotCentre(i);
            if (Math.hypot(touch.x - centre.x, touch.y - centre.y) <= r) {
                return i;
            }
        }
        return -1;
    }

    /** Keeps where a tap falls; held long on the desktop, it long-presses the widget. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touch.set(event.getX(), event.getY());
        Launcher.dispatchWidgetTouch(getContext(), this, event);
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = Math.min(getWidth(), getHeight()) * scale / 14;
        paint.setTextSize(r * 0.6f);
        for (int i = 0; i < slots.size(); i++) {
            PointF centre = getSlotCentre(i);
            float x = centre.x;
            float y = centre.y;
            Drawable icon = i < style.icons.size() ? style.icons.get(i) : null;
            if (icon == null) {
                paint.setStyle(Paint.Style.STROKE);
                canvas.drawCircle(x, y, r, paint);
                paint.setStyle(Paint.Style.FILL);
                continue;
            }
            icon.setBounds((int) (x - r), (int) (y - r), (int) (x + r), (int) (y + r));
            icon.draw(canvas);
            if (style.showAppName && style.labels.get(i) != null) {
                canvas.drawText(style.labels.get(i).toString(), x, y + r * 1.7f, paint);
            }
        }
    }
}
