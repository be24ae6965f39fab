/*
 * Stores a photo frame's caption and image file names for each widget id as one delimited string
 * in a shared-preferences file, and rebuilds a SavedPhoto from that string. delete also removes
 * the listed files from private storage. save and load must agree on the format noted in save.
 */
package com.welrovan.kkwidget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

public final class PhotoPrefs{
	private static String PREFS_NAME = "rahmen_share_pre";

	private SharedPreferences prefs;

	public PhotoPrefs(Context context) {
		prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_MULTI_PROCESS);
	}
	
	/**
	 * Returns null when nothing is stored for the id.
	 */
	public SavedPhoto load(int widgetId) {
		SavedPhoto photo = null;
		String data = "";

		data = prefs.getString(String.valueOf(widgetId), "");
		
		if (!data.equals("")) {
			photo = new SavedPhoto();
			photo.setId(widgetId);
			
			// Example: for "|a.png|b.png|Hi" the last separator is at 12, so the caption is "Hi".
			// The rest, "|a.png|b.png", splits into "", "a.png" and "b.png", and the loop skips
			// the leading empty part.
			int index = data.lastIndexOf("|");
			String caption = "";
			if (index > 0) {
				caption = data.substring(index+1);
				
				data = data.substring(0, index);
				String[] names = data.split("\\|");
				List list = new ArrayList();
				for (int i = 1; i < names.length; i++) {
					list.add(names[i]);
				}
				photo.setFileNames(list);
			} else {
				// Index 0, as in "|Hi" with no file names, gives the text after the separator.
				// Index -1, with no separator, gives the whole string. In both cases the file
				// names stay SavedPhoto's default empty list.
				caption = data.substring(index+1);
			}
			
			photo.setCaption(caption);
		}
		
		return photo;
	}
	
	public void delete(Context context, int widgetId) {
		// The entry is loaded before it is removed so its file names are still known.
		SavedPhoto photo = load(widgetId);
		prefs.edit().remove(String.valueOf(widgetId)).commit();
		if (photo != null) {
			List filenames = photo.getFileNames();
			if (filenames != null) {
				for (int i = 0; i < filenames.size(); i++) {
					context.deleteFile((String) filenames.get(i));
				}
			}
		}
	}

	public void save(SavedPhoto photo) {
		List names = photo.getFileNames();
		String caption = photo.getCaption();
		int id = photo.getId();
		
		// data format: "|" + each file name followed by "|" + caption
		String data = "|";
		for (int i = 0; i < names.size(); i++) {
			data += (String)names.get(i) + "|";
		}
		data += caption;

		// commit writes synchronously before returning.
		prefs.edit().putString(String.valueOf(id), data).commit();
	}
}
