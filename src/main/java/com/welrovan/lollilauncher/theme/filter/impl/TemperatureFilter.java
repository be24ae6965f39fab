package com.welrovan.lollilauncher.theme.filter.impl;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * Temperature filter, to change the color temperature.
 * <p>
 * eg. Colder means less red and more blue,
 */
public class TemperatureFilter extends ColorBalanceFilter {
    private int red = 0;
    private int green = 0;
    private int blue = 0;

    public TemperatureFilter() {

    }

    /**
     * The range of the color temperature from -100 to 100.
     * <p>
     * That is a negative value means a lower temperature, positive value means
     * a higher.
     */
    public TemperatureFilter(int temperature, int tint) {
        if (temperature < -100 || temperature > 100) {
            throw new IllegalArgumentException(
                    "Argument 'red' must between -100 and 100!");
        }
        red = temperature;
        green = 0;

        if (tint < -100 || tint > 100) {
            throw new IllegalArgumentException(
                    "Argument 'blue' must between -100 and 100!");
        }
        blue = tint;
    }

    /**
     * All three rows are set on every call because the parent clears its matrix after drawing.
     * apply(Bitmap) also reaches here. Temperature 100 scales red by 1.5, -100 by 0.5, and green
     * stays at 1.0.
     */
    @Override
    public final Bitmap apply(Canvas canvas, Bitmap val) {
        adjustRed(red / 2 + 100, 0, 0);
        adjustGreen(0, green / 2 + 100, 0);
        adjustBlue(0, 0, blue / 2 + 100);

        return super.apply(canvas, val);
    }
}
