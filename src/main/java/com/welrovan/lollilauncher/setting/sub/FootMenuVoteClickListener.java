/*
 * Opens the improvement vote screen by calling ImproveVoteActivity.start with the preference's
 * context when the footer menu's vote row is tapped; FootMenuPreference attaches this listener on
 * every bind.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.Context;
import android.view.View;

import com.welrovan.vote.ImproveVoteActivity;

import java.util.HashMap;
import java.util.Map;

final class FootMenuVoteClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuVoteClickListener(FootMenuPreference preference) {
        this.preference = preference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Context context = this.preference.getContext();
        ImproveVoteActivity.start(context);
        Map<String, String> params = new HashMap<>();
        params.put("type", "FootMenuPref_Vote");
        this.preference.getContext();
    }
}
