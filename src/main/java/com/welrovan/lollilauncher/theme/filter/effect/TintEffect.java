/*
 * Makes a tinted copy of a bitmap: saturation -40, a temperature stage with arguments 40 and -40,
 * then brightness 12 and contrast -6. All stages draw onto a new same-size ARGB_8888 bitmap
 * through one canvas. The temperature stage uses a separate TemperatureFilter instance, not this
 * object's own settings, and null input returns null.
 */
package com.welrovan.lollilauncher.theme.filter.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.welrovan.lollilauncher.theme.filter.impl.BrightnessContrastFilter;
import com.welrovan.lollilauncher.theme.filter.impl.HueSaturationFilter;
import com.welrovan.lollilauncher.theme.filter.impl.TemperatureFilter;

public final class TintEffect extends TemperatureFilter {

	 @Override
	   	public final Bitmap apply(Bitmap bitmap) {	
		 	if(bitmap == null) return null;
		 	Bitmap tempImage = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		 	Canvas canvas = new Canvas(tempImage);
		 	
		 	HueSaturationFilter hsFilter = new HueSaturationFilter(0,-40);
		 	hsFilter.apply(canvas, bitmap);
		 	TemperatureFilter tFilter = new TemperatureFilter(40,-40);
		 	tFilter.apply(canvas, tempImage);
		 	BrightnessContrastFilter brightFilter = new BrightnessContrastFilter(12, -6);
		 	brightFilter.apply(canvas, tempImage);
		 	System.gc();
		 	return tempImage;
		    
	}
		 
}
