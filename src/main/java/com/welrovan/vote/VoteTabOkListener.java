/*
 * OK button handler. For an open tab, it joins the chosen texts and any reason with semicolons,
 * then closes the tab to further votes. It always finishes afterwards.
 */
package com.welrovan.vote;

import android.view.View;

import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

final class VoteTabOkListener implements View.OnClickListener {
	final VoteTab tab;

	VoteTabOkListener(VoteTab voteTab) {
		tab = voteTab;
	}

	@Override
	public final void onClick(View v) {
		if (tab.enabled) {
			StringBuffer result = new StringBuffer();
			for (int k = 0; k < tab.selected.size(); k++) {
				int index = tab.selected.get(k);
				String text = tab.options.get(index).text;
				String type = "Vote_V5.0"	+ tab.tabTitle;
				result.append(text).append(";");
			}
			String reason = tab.reasonInput.getText().toString().trim();
			if (!reason.equals("")) {
				result.append(" ").append(reason).append(";");
			}
			// For example, picks "A" and "B" with the reason "slow" build "A;B; slow;". With no
			// picks and an empty reason, the tab stays enabled.
			if (tab.selected.size() > 0 || !reason.equals("")) {
				SettingsPrefs.setVoteEnabled(tab.context, tab.tabTitle, false);
			}
		}
		tab.notifyFinished();
	}	
}
