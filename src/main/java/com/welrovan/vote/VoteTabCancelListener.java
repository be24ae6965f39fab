/*
 * Cancel button handler that signals the tab's owner to finish without recording anything.
 */
package com.welrovan.vote;

import android.view.View;

final class VoteTabCancelListener implements View.OnClickListener {
	final VoteTab tab;

	VoteTabCancelListener(VoteTab voteTab) {
		tab = voteTab;
	}

	@Override
	public final void onClick(View view) {
		tab.notifyFinished();
	}
}
