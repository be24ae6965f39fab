/*
 * Starts the tapped shortcut creator for a result under the shared SHORTCUT_REQUEST_CODE;
 * AppChooserActivity.onActivityResult stores what comes back.
 */
package com.welrovan.lollilauncher.gesture;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

final class ShortcutItemClickListener implements AdapterView.OnItemClickListener {
	final AppChooserActivity activity;

	ShortcutItemClickListener(AppChooserActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
		// The shortcuts adapter has no default row, so this intent is never null.
		Intent localIntent = activity.shortcutAdapter.createIntentAt(position);
		Activity localActivity = this.activity;
		int shortcut_request_code = AppChooserActivity.SHORTCUT_REQUEST_CODE;
		localActivity.startActivityForResult(localIntent, shortcut_request_code);
	}
}
