/*
 * Makes a filtered copy of a bitmap in four colour stages: brightness and contrast, hue and
 * saturation, temperature, then a second contrast pass. The first stage draws the source onto a
 * canvas backed by a new ARGB_8888 bitmap of the same size. Each later stage is given that backing
 * bitmap, so it works on the result so far. A null source returns null.
 */
package com.welrovan.lollilauncher.theme.filter.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.welrovan.lollilauncher.theme.filter.base.BitmapFilter;
import com.welrovan.lollilauncher.theme.filter.impl.BrightnessContrastFilter;
import com.welrovan.lollilauncher.theme.filter.impl.HueSaturationFilter;
import com.welrovan.lollilauncher.theme.filter.impl.TemperatureFilter;

public final class LayeredBlurEffect extends BitmapFilter {
	
    @Override
   	public final Bitmap apply(Bitmap source) {
       	if(source == null) return null;
       	
       	Bitmap tempImage = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(tempImage);
    	BrightnessContrastFilter brightFilter = new BrightnessContrastFilter(33, 11);
    	brightFilter.apply(canvas, source);
    	HueSaturationFilter hsFilter = new HueSaturationFilter(11, -23);
        hsFilter.apply(canvas, tempImage);
    	
        TemperatureFilter tFilter= new TemperatureFilter(-30,30);
        tFilter.apply(canvas, tempImage);
        // The same brightness filter object is reset and reused for the last pass, now with
        // brightness 0 and contrast 15 instead of 33 and 11.
        brightFilter.setBrightness(0);
        brightFilter.setContrast(15);
        brightFilter.apply(canvas, tempImage);
        System.gc();
       	
       	return tempImage;
   	}
    
}
