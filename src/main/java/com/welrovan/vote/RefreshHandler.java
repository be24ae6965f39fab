package com.welrovan.vote;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final VoteActivity activity;

    RefreshHandler(VoteActivity voteActivity) {
        this.activity = voteActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only message code 20 reloads the vote; any other code is ignored.
        switch (msg.what) {
            case 20:
                activity.loadVote();
                break;
        }
    }
}
