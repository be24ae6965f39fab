/*
 * Dialog click listener bound to a folder. Its onClick body is empty, so a click on any button
 * does nothing here.
 */
package com.welrovan.lollilauncher;

import android.content.DialogInterface;

final class FolderDialogClickListener implements android.content.DialogInterface.OnClickListener
{
	final  Folder folder;
	
	FolderDialogClickListener(Folder folder) {
		
		this.folder = folder;
	}

	@Override
	public final void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		
	}
}
