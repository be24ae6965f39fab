/*
 * Closes the vote screen when its cancel control is clicked, finishing the activity without
 * reading any chosen option.
 */
package com.welrovan.vote;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final VoteActivity activity;

    CancelClickListener(VoteActivity voteActivity) {
        this.activity = voteActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
