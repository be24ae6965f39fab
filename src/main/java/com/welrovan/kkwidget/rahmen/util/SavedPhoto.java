/*
 * Holds one widget's frame data: its id, caption and image file names. setFileNames keeps the list
 * it is given, so later changes to that list show through getFileNames.
 */
package com.welrovan.kkwidget.rahmen.util;

import java.util.ArrayList;
import java.util.List;

public final class SavedPhoto {

	private int id;
	private String caption;
	/**
	 * Starts empty, so a photo loaded without file names still has a usable list.
	 */
	private List fileNames = new ArrayList();
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public void setCaption(String caption) {
		this.caption = caption;
	}
	public String getCaption() {
		return caption;
	}
	
	public void setFileNames(List fileNames) {
		this.fileNames = fileNames;
	}
	public List getFileNames() {
		return fileNames;
	}
	
}
