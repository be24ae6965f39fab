/*
 * Downloads one theme preview off the UI thread and paints it on a row's image view. getView
 * supplies the view through setImageView and passes the preview URL and package name to execute.
 * ThemeConfigService.downloadPreview does the fetch.
 */
package com.welrovan.lollilauncher.theme.store;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.welrovan.lollilauncher.theme.store.config.ThemeConfigService;

public final class ThemePreviewLoadTask extends AsyncTask {

	 private ImageView imageView;
	
	final ThemeListAdapter adapter;
	
	public ThemePreviewLoadTask(ThemeListAdapter adapter) {
		super();
		this.adapter = adapter;
	}
	
    public final void setImageView(ImageView v) {
    	imageView = v;
    }
    
	@Override
    protected final Object doInBackground(Object... params) {
		// params: preview url, package name
		String[] args = (String[]) params;
		return ThemeConfigService.downloadPreview(args[0], args[1]);
    }
	
	@Override
    protected final void onPostExecute(final Object result) {
		Bitmap preview = (Bitmap) result;
		// The view is null when getView has detached this task because the row was reused for
		// another theme.
		if (imageView != null) {
			imageView.setBackgroundDrawable(new BitmapDrawable(preview));
		}
    }
}
