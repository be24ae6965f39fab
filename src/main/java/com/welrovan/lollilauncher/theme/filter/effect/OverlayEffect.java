/*
 * Makes a desaturated, colour-balanced and slightly adjusted copy of a bitmap, and uses itself as
 * the colour-balance stage. The one-argument apply draws the source with saturation -30 onto a new
 * same-size ARGB_8888 bitmap. It then runs the two-argument apply on that result and ends with
 * brightness 12 and contrast -10.
 */
package com.welrovan.lollilauncher.theme.filter.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.welrovan.lollilauncher.theme.filter.impl.BrightnessContrastFilter;
import com.welrovan.lollilauncher.theme.filter.impl.ColorBalanceFilter;
import com.welrovan.lollilauncher.theme.filter.impl.HueSaturationFilter;

public final class OverlayEffect extends ColorBalanceFilter {
	
	@Override
   	public final Bitmap apply(Bitmap bitmap) {	
		if(bitmap == null) return null;
		Bitmap tempImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(tempImage);
		
		HueSaturationFilter hsFilter = new HueSaturationFilter(0, -30);
		hsFilter.apply(canvas, bitmap);
		
        apply(canvas, tempImage);
        BrightnessContrastFilter brightFilter = new BrightnessContrastFilter(12, -10);
        brightFilter.apply(canvas, tempImage);
        System.gc();
        return tempImage;
   	}
    
    /**
     * Sets red, green and blue to the same values (30, 59, 9) on this instance before delegating,
     * so the balance is in place whether this runs from the one-argument apply or is called
     * directly.
     */
    @Override
    public final Bitmap apply(Canvas canvas, Bitmap origImage) {
    	adjustRed(30, 59, 9);
    	adjustGreen(30, 59, 9);
    	adjustBlue(30, 59, 9);
    	
    	return super.apply(canvas, origImage);
   	}
    
}
