/*
 * Writes a bitmap as a PNG into the app's private files and reads one back by name. saveBitmap
 * names each file after the current time in milliseconds and returns that name, which is the key
 * loadBitmap takes.
 */
package com.welrovan.kkwidget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public final class BitmapStorage {
	
	public BitmapStorage() {
	}
	
	public static String saveBitmap(Context context, Bitmap bitmap) {
		OutputStream fOut = null;
		// Use the current time as the file name
		Date date = new Date();
		
		// Two saves within the same millisecond get the same name, and the later one overwrites
		// the earlier file.
		String filename = date.getTime() +".png";
        String ret = filename;
		
        try {
        	fOut = context.openFileOutput(filename, Context.MODE_MULTI_PROCESS);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();
		}
        catch (Exception e1) {
        	// An empty string tells the caller the save failed.
        	ret = "";
        	e1.printStackTrace();
		} finally {
			try {
				fOut.flush();
				fOut.close();
			}
			catch (Exception ex) { }
		}
        
        return ret;
	}
	
	public static Bitmap loadBitmap(Context context, String filename) {
		Bitmap ret = null;
		InputStream in = null;
		
		try {
			in = context.openFileInput(filename);
			// Returns null when the file is missing or its data cannot be decoded as an image, so
			// the caller sees both cases as null.
			ret = BitmapFactory.decodeStream(in);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) { }
			}
		}
		
		return ret;
	}
	
}
