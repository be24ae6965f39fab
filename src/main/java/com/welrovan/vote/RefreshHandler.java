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
        // Message code 20 (the vote is loaded) shows its options; any other code is ignored.
        switch (msg.what) {
            case 20:
                VoteActivity.access$1700(activity);
                break;
        }
    }
}
