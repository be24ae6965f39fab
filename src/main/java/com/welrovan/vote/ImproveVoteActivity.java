/*
 * Shows up to three vote questionnaires as ViewPager tabs. Each tab's JSON comes from its own raw
 * resource. A non-empty one becomes a VoteTab and queues message 1001, 1002 or 1003, which
 * ImproveVoteHandler later turns into a bindView call on the matching included layout. Message
 * 1000, sent when a tab's OK or cancel button is pressed, finishes the activity.
 */
package com.welrovan.vote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.gesture.TabPagerHelper;

public class ImproveVoteActivity extends Activity {
    private Context context;

    VoteTab vote1Tab, vote2Tab, vote3Tab;
    View vote1View, vote2View, vote3View;

    private Handler handler;
    /**
     * Holds the looper of the HandlerThread started in onCreate, so that onDestroy can quit it.
     */
    private volatile Looper looper;

    public static void start(Context context) {
        Intent i = new Intent(context, ImproveVoteActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;

        LayoutInflater mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.improve_vote_layout, null);

        ViewPager pager = (ViewPager) view.findViewById(R.id.pager);
        pager.setPageMargin((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()));
        ViewGroup tabCon = (ViewGroup) view.findViewById(R.id.dialog_tabs);
        TabPagerHelper helper = new TabPagerHelper(context, tabCon, pager);
        helper.addTab(R.string.tab_vote1, R.id.include_vote1);
        helper.addTab(R.string.tab_vote2, R.id.include_vote2);
        helper.addTab(R.string.tab_vote3, R.id.include_vote3);

        vote1View = view.findViewById(R.id.include_vote1);
        vote2View = view.findViewById(R.id.include_vote2);
        vote3View = view.findViewById(R.id.include_vote3);

        HandlerThread thread = new HandlerThread("KK_ImproveVoteActivity");
        thread.start();
        looper = thread.getLooper();
        // This handler is built with the default Handler constructor, so its messages run on the
        // thread executing onCreate after that method returns. That is why bind messages can be
        // queued before setContentView.
        handler = new ImproveVoteHandler(this);

        String volString = null;
        try {
            // readRawResource catches its own failures, so a missing or unreadable file arrives
            // here as an empty string and the tab is skipped.
            volString = VoteActivity.readRawResource(this, R.raw.vote1);
        } catch (Exception ed) {
        }
        // When a tab is skipped, vote1Tab stays null and no 1001 is sent, so the handler never
        // touches it. The tab header added above still exists, with its layout left unbound.
        if (volString != null && !volString.isEmpty()) {
            vote1Tab = new VoteTab(this, volString, this.getString(R.string.tab_vote1), handler);
            Message msg = handler.obtainMessage();
            msg.what = 1001;
            msg.sendToTarget();
        }

        volString = null;
        try {
            volString = VoteActivity.readRawResource(this, R.raw.vote2);
        } catch (Exception ed) {
        }
        if (volString != null && !volString.isEmpty()) {
            vote2Tab = new VoteTab(this, volString, this.getString(R.string.tab_vote2), handler);
            Message msg = handler.obtainMessage();
            msg.what = 1002;
            msg.sendToTarget();
        }

        volString = null;
        try {
            volString = VoteActivity.readRawResource(this, R.raw.vote3);
        } catch (Exception ed) {
        }
        if (volString != null && !volString.isEmpty()) {
            vote3Tab = new VoteTab(this, volString, this.getString(R.string.tab_vote3), handler);
            Message msg = handler.obtainMessage();
            msg.what = 1003;
            msg.sendToTarget();
        }

        // The view is attached here, before any queued bind message is handled.
        setContentView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Quits the HandlerThread's looper so its thread can end.
        looper.quit();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
