/*
 * Turns a tap in the applications list into action code 6 plus a string naming the app. It stores
 * them in the shared preferences in mode 0, or on the workspace item's swipe fields in modes 3 and
 * 4. It then updates the gesture flags and closes the chooser.
 */
package com.welrovan.lollilauncher.gesture;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.Workspace;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class AppItemClickListener implements AdapterView.OnItemClickListener {
	final AppChooserActivity activity;

	AppItemClickListener(AppChooserActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int action, long id) {
		// The apps adapter has no default row, so the offset is 0 and the position indexes items
		// directly.
		Object object = activity.appAdapter.items.get(action - (activity.appAdapter.hasDefaultItem ? 1 : 0));
		// Encodes the app as package;class;title; with a trailing separator, so a.b, a.b.Main and
		// Mail give "a.b;a.b.Main;Mail;".
		StringBuffer stringBuffer = new StringBuffer();
		if (object != null)
			stringBuffer.append(((AppItem) object).componentName.getPackageName()).append(";").append(((AppItem) object).componentName.getClassName()).append(";").append(((AppItem) object).title).append(";");
		String string = stringBuffer.toString();
		if (string == "") {
			Toast.makeText(activity.context, R.string.pre_more_notification_unsave, Toast.LENGTH_SHORT).show();
		} else {
			if (string != null)
				switch (activity.mode) {
				case 0:
					// Stores the action code under the key and the app string under the key plus
					// "_string".
					PreferenceManager.getDefaultSharedPreferences(activity.context).edit().putString(activity.preferenceKey, "6").commit();
					SettingsPrefs.putString(activity.context, activity.preferenceKey + "_string", string);
					Toast.makeText(activity.context, R.string.pre_more_notification_save, Toast.LENGTH_SHORT).show();
					break;
				case 3:
				case 4:
					activity.applyGesture(Workspace.gestureTarget.swipeActionInfo, 6, string, null, ((AppItem) object).title, activity.mode);
					break;
				default:
					break;
				}
			activity.updateWorkspaceFlags(true);
		}
	}
}
