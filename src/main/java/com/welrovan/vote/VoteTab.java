/*
 * One vote questionnaire shown as a tab. The constructor parses the JSON into shuffled options,
 * decides whether only one choice is allowed, checks whether this tab's title may still be voted
 * on, and builds a 200-character reason footer. bindView fills a layout and wires the buttons, and
 * both button listeners end with notifyFinished, which sends 1000 through the shared handler.
 */
package com.welrovan.vote;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VoteTab {
	private String voteTitle;
	List<MultiChoiceItem> options = new ArrayList<MultiChoiceItem>();
	/**
	 * These are indices into options; VoteTabOkListener reads them to get the chosen texts.
	 */
	List<Integer> selected = new ArrayList<Integer>();
	int selectNum;
	boolean singleChoice;
	Context context;
	MultiChoiceAdapter adapter;
	LayoutInflater inflater;
	EditText reasonInput;
	private LinearLayout footer;
	private Handler handler;
	boolean enabled;
	String tabTitle;
	
	VoteTab(Context c, String jsonstr, String privTitle, Handler mhandler) {
		// Everything runs inside one try. If parse throws, context, handler, inflater, reasonInput
		// and footer all stay null.
		try {
			parse(jsonstr);
			context = c;
			tabTitle = privTitle;
			handler = mhandler;
			// A vote_select_num of exactly 1 means single choice. A missing key reads as 0 through
			// optInt, which means multiple choice.
			singleChoice = (selectNum == 1) ? true : false;
			inflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The voted state is stored per tab title, so tabs with the same title share one flag.
			enabled = SettingsPrefs.isVoteEnabled(context, tabTitle);
			reasonInput = new EditText(context);
			reasonInput.setLines(2);
			reasonInput.setFilters(new InputFilter[]{
					new InputFilter.LengthFilter(200)});
			reasonInput.setHint(context.getString(R.string.vote_other_reason));
			reasonInput.setTextSize(16);
			if (!enabled) {
				reasonInput.setEnabled(false);
			}
			footer = new LinearLayout(context);
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			int padding = context.getResources().getDimensionPixelOffset(R.dimen.vote_edit_margin);  
			footer.setPadding(padding, padding, padding, padding);
			footer.addView(reasonInput, p);
		} catch (Exception ed) {
		}
	}
	
	private void parse(String jsonstr) throws JSONException {
		JSONObject vote = new JSONObject(jsonstr);
		voteTitle = vote.optString("vote_title");
		selectNum = vote.optInt("vote_select_num");
		JSONObject votelist = vote.optJSONObject("vote");
		JSONArray jsonarray = votelist.optJSONArray("value");
		for (int k = 0; k < jsonarray.length(); k++) {
			MultiChoiceItem item = new MultiChoiceItem(this, jsonarray.optString(k));
			options.add(item);
		}
		// Options are shuffled once here, so indices stored in selected refer to this shuffled
		// order.
		Collections.shuffle(options);
	}
	
	/**
	 * Sends 1000 on the constructor's handler; in ImproveVoteActivity this finishes the whole
	 * activity, not just this tab.
	 */
	protected final void notifyFinished() {
		Message msg = handler.obtainMessage();
		msg.what = 1000;
		msg.sendToTarget();
	}
	
	public final void bindView(View v) {
		TextView msgView = (TextView) v.findViewById(R.id.vote_msg_tag);
		msgView.setText(voteTitle);
		msgView.setVisibility(View.VISIBLE);
		ListView list = (ListView) v.findViewById(R.id.list);
		Button okButton = (Button) v.findViewById(R.id.ok);
		okButton.setOnClickListener(new VoteTabOkListener(this));
		Button cancelButton = (Button) v.findViewById(R.id.cancel);
		cancelButton.setOnClickListener(new VoteTabCancelListener(this));
		// The footer goes in before setAdapter, which older ListView versions require.
		list.addFooterView(footer);
		adapter = new MultiChoiceAdapter(this);
		list.setAdapter(adapter);
	}
}
