/*
 * Opens the rating dialog when the rate row is tapped and runs a looping star animation inside it.
 * It inflates the layout, loads three animations and builds a RateStarAnimator that keeps
 * reposting itself on a Handler. A RateDialogDismissListener removes that runnable when the dialog
 * closes, so the loop stops along with the dialog. The later button dismisses the dialog, and the
 * five-stars button starts the rating flow.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welrovan.lollilauncher.R;

import java.util.HashMap;
import java.util.Map;

final class FootMenuRateClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuRateClickListener(FootMenuPreference preference) {
        this.preference = preference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Context context = this.preference.getContext();
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        // Requires the preference's context to be an Activity, because the inflater is taken from
        // it.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.rate_dialog_layout, (ViewGroup) null);
        LinearLayout linear = (LinearLayout) view.findViewById(R.id.rate_star_layout);
        ImageView star = (ImageView) view.findViewById(R.id.rate_star);
        ImageView hand = (ImageView) view.findViewById(R.id.rate_hand);
        // The number of children in the star row sets how many stars the animator selects, one per
        // step.
        int count = linear.getChildCount();
        Animation animShrink = AnimationUtils.loadAnimation(this.preference.getContext(), R.anim.rate_down_change_small);
        Animation animSHand = AnimationUtils.loadAnimation(this.preference.getContext(), R.anim.rate_down_change_big);
        // Fill-after keeps the view at the end state of the grow animation once it finishes
        // instead of snapping back.
        animSHand.setFillEnabled(true);
        animSHand.setFillAfter(true);
        Animation animSHandNoDelay = AnimationUtils.loadAnimation(this.preference.getContext(), R.anim.rate_down_change_big_nodelay);
        animSHandNoDelay.setFillEnabled(true);
        animSHandNoDelay.setFillAfter(true);
        // The Handler binds to the calling UI thread's looper, so every animator step runs there
        // and may touch views.
        Handler handler = new Handler();
        RateStarAnimator mRateAnim = new RateStarAnimator(
                this.preference, count, linear, hand,
                animShrink, star, animSHand, animSHandNoDelay, handler
        );
        builder.setView(view);
        Dialog mRateDialog = builder.create();
        // Without this listener the animator would keep reposting itself after the dialog is gone.
        mRateDialog.setOnDismissListener(new RateDialogDismissListener(this.preference, handler, mRateAnim));
        View rateLaterButton = view.findViewById(R.id.button_later);
        if (rateLaterButton != null) {
            rateLaterButton.setOnClickListener(new FootMenuRateLaterClickListener(this.preference, mRateDialog));
        }
        View rate5StarsButton = view.findViewById(R.id.button_dialog_rate_5_stars);
        if (rate5StarsButton != null) {
            rate5StarsButton.setOnClickListener(new FootMenuRate5StarsClickListener(this.preference));
        }
        // Posting before show is fine, because the first step runs only after this click handler
        // has returned.
        handler.post(mRateAnim);
        mRateDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("type", "FootMenuPref_Rate");
        this.preference.getContext();
    }
}
