/*
 * Dispatches vote messages on the thread the handler was created on: 1001 to 1003 bind the
 * matching VoteTab to its included layout, 1000 finishes the activity, and other codes are
 * ignored.
 */
package com.welrovan.vote;

import android.os.Handler;
import android.os.Message;

final class ImproveVoteHandler extends Handler {
	final ImproveVoteActivity activity;

	ImproveVoteHandler(ImproveVoteActivity improveVoteActivity) {
		super();
		activity = improveVoteActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (msg.what == 1001) {
			activity.vote1Tab.bindView(activity.vote1View);
        } else if (msg.what == 1002){
        	activity.vote2Tab.bindView(activity.vote2View);
		} else if (msg.what == 1003) {
        	activity.vote3Tab.bindView(activity.vote3View);
		} else if (msg.what == 1000) {
            activity.finish();
        }
	}
}
