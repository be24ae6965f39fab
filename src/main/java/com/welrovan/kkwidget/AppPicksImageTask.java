/*
 * Loads a pick icon off the UI thread through AppPicksConfigService.downloadIcon and shows the
 * returned Bitmap in whatever ImageView was given to setImageView before the task finished; with
 * no view set, the result is dropped.
 */
package com.welrovan.kkwidget;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.welrovan.lollilauncher.theme.store.config.AppPicksConfigService;

public final class AppPicksImageTask extends AsyncTask {
	private ImageView imageView;
	final PicksFirstView view;
	public AppPicksImageTask(PicksFirstView picksFirstView) {
		super();
		this.view = picksFirstView;
	}

	public final void setImageView(ImageView imageView) {
		this.imageView = imageView;
	}

	protected final Object doInBackground(Object... params) {
		// execute must get a String array with at least three elements. The third counts as true
		// only when it equals "true" exactly, so null or any other text gives false.
		String[] objs = (String[]) params;
		return AppPicksConfigService.downloadIcon(objs[0], objs[1], TextUtils.equals(objs[2], "true"));
	}

	protected final void onPostExecute(Object result) {
		Bitmap bitmap = (Bitmap) result;
		if (this.imageView != null) {
			this.imageView.setImageBitmap(bitmap);
		}
	}
}
