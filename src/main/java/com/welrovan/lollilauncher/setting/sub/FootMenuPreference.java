/*
 * A preference row used as a footer menu. Each time its view is bound, it attaches click listeners
 * to up to four areas, one each for rating, sharing, like-us and voting. Every area is handled by
 * its own listener class, which receives this preference so it can reach the context.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.welrovan.lollilauncher.R;

public class FootMenuPreference extends Preference {
    public FootMenuPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FootMenuPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FootMenuPreference(Context context) {
        super(context);
    }

    /**
     * Any layout may be absent from the bound row; each click listener is attached only when
     * its view is found, so a layout without them still binds.
     */
    @Override // android.preference.Preference
    protected void onBindView(View view) {
        super.onBindView(view);
        // A NullPointerException during lookup or wiring is caught, so a failed bind leaves the
        // row without some handlers instead of crashing the settings screen.
        try {
            // Each found view is cast to LinearLayout; a different view type would throw
            // ClassCastException, which this catch does not cover.
            LinearLayout rate_layout = (LinearLayout) view.findViewById(R.id.rate_layout);
            if (rate_layout != null) {
                // New listeners are created on every bind and replace the earlier ones, since a
                // view holds only one click listener.
                rate_layout.setOnClickListener(new FootMenuRateClickListener(this));
            }
            LinearLayout share_layout = (LinearLayout) view.findViewById(R.id.share_layout);
            if (share_layout != null) {
                share_layout.setOnClickListener(new FootMenuShareClickListener(this));
            }
            LinearLayout like_us_layout = (LinearLayout) view.findViewById(R.id.like_us_layout);
            if (like_us_layout != null) {
                like_us_layout.setOnClickListener(new FootMenuLikeUsClickListener(this));
            }
            LinearLayout vote_layout = (LinearLayout) view.findViewById(R.id.vote_layout);
            if (vote_layout != null) {
                vote_layout.setOnClickListener(new FootMenuVoteClickListener(this));
            }
        } catch (NullPointerException e) {
        }
    }
}
