/*
 * Turns a style number into a shape style: 0 gives the ring, 1 the heart, and any other number
 * null, so callers must check. Each style passes its type, min and max counts and steps to
 * ShapeStyle, and supplies getSlot, which maps a slot index and a count to a point in the unit
 * square.
 */
package com.welrovan.kkwidget.freestyle.util;

import android.content.Context;
import android.graphics.PointF;

/**
 * Makes the ring (0) and heart (1) styles.
 */
public final class StyleFactory {

    public static ShapeStyle createStyle(Context context, int style) {
        switch (style) {
            case 0:
                return new RingStyle(context);
            case 1:
                return new HeartStyle(context);
            default:
                return null;
        }
    }

    /** 4 to 12 apps evenly round a circle. */
    static final class RingStyle extends ShapeStyle {
        RingStyle(Context context) {
            super(context, 101, 4, 12, 4);
        }

        @Override
        PointF getSlot(int index, int count) {
            // The angle starts at -π/2, so slot 0 sits at the top and the rest go clockwise on
            // screen. For example, count 4 gives top, right, bottom and left, each 0.4 from the
            // centre, so slot 0 is (0.5, 0.1).
            double a = 2 * Math.PI * index / count - Math.PI / 2;
            return new PointF((float) (0.5 + 0.4 * Math.cos(a)), (float) (0.5 + 0.4 * Math.sin(a)));
        }
    }

    /** 6 to 14 apps along a heart curve; a new one starts full. */
    static final class HeartStyle extends ShapeStyle implements MaxCountStyle {
        HeartStyle(Context context) {
            super(context, 102, 6, 14, 4);
        }

        @Override
        PointF getSlot(int index, int count) {
            // This is the parametric heart curve. Dividing x (range -16..16) by 40 keeps it within
            // 0.1..0.9, and y is flipped because screen y grows downward. At t=0, y is 13-5-2-1=5,
            // so slot 0 is (0.5, 0.325); the tip at t=π has y -17, which maps to 0.875.
            double t = 2 * Math.PI * index / count;
            double x = 16 * Math.pow(Math.sin(t), 3);
            double y = 13 * Math.cos(t) - 5 * Math.cos(2 * t) - 2 * Math.cos(3 * t) - Math.cos(4 * t);
            return new PointF((float) (0.5 + x / 40), (float) (0.45 - y / 40));
        }
    }
}
