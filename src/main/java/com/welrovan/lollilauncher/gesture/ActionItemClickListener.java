/*
 * Turns a tap in the chooser's built-in actions list into an action code. It saves the code to the
 * default shared preferences in mode 0, or to the current workspace item's swipe settings in modes
 * 3 and 4. It then updates the gesture flags, which closes the chooser.
 */
package com.welrovan.lollilauncher.gesture;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.Workspace;

final class ActionItemClickListener implements AdapterView.OnItemClickListener {
	final AppChooserActivity activity;

	ActionItemClickListener(AppChooserActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView adapterView, View view, int action, long id) {
		boolean enabled;
		int gestureAction;
		// The leading default entry resets the gesture to action 0
		if ((id == -1) && (action == 0)) {
			enabled = false;
			gestureAction = 0;
		} else {
			// The position is shifted past the leading default row, so position 7 reads items[6],
			// which holds action 9. An action of -1 ignores the tap and leaves the chooser open.
			gestureAction = ((AppItem) activity.actionAdapter.items.get(action - (activity.actionAdapter.hasDefaultItem ? 1 : 0))).action;
			if (gestureAction == -1) {
				return;
			}
			enabled = true;
		}
		switch (activity.mode) {
		case 0:
			PreferenceManager.getDefaultSharedPreferences(activity.context).edit().putString(activity.preferenceKey, gestureAction + "").commit();
			break;
		case 3:
		case 4:
			activity.applyGesture(Workspace.gestureTarget.swipeActionInfo, gestureAction, null, null, null, activity.mode);
			break;
		default:
			break;
		}
		activity.updateWorkspaceFlags(enabled);
	}
}
