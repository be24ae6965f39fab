/*
 * Shows the like-us dialog when its footer row is tapped. It inflates the dialog layout and sets
 * its message, then wires the later button to dismiss the dialog and the like button to open the
 * page through FootMenuFacebookClickListener.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;

import java.util.HashMap;
import java.util.Map;

final class FootMenuLikeUsClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuLikeUsClickListener(FootMenuPreference preference) {
        this.preference = preference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Context context = this.preference.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        // The preference's context is cast to Activity to get a layout inflater, so this listener
        // only works for a preference shown in an Activity; any other context throws
        // ClassCastException.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.like_us_dialog_layout, (ViewGroup) null);
        TextView tv = (TextView) view.findViewById(R.id.user_guide_msg);
        tv.setText(R.string.likeus_dialog_msg);
        builder.setView(view);
        // The dialog is created before the buttons are wired because the later-button listener
        // needs the dialog in order to dismiss it.
        Dialog mLikeUsDialog = builder.create();
        View likeUsLaterButton = view.findViewById(R.id.button_later);
        // Each button is optional; a layout that lacks one still shows the dialog, just without
        // that action.
        if (likeUsLaterButton != null) {
            likeUsLaterButton.setOnClickListener(new FootMenuLikeUsLaterClickListener(this.preference, mLikeUsDialog));
        }
        View facebookLikeUsButton = view.findViewById(R.id.button_theme_likeus);
        if (facebookLikeUsButton != null) {
            facebookLikeUsButton.setOnClickListener(new FootMenuFacebookClickListener(this.preference));
        }
        mLikeUsDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("type", "FootMenuPref_Likeus");
        this.preference.getContext();
    }
}
