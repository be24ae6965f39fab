/*
 * Runs when the vote is submitted: walks the chosen option indices in tempItems, appending each
 * option's text and a semicolon to a buffer, adds the trimmed free-text reason, and fills
 * key-value maps with the screen size, storage, memory and SDK details and the home packages held
 * by the activity. It then finishes the activity, so the screen closes on every submit.
 */
package com.welrovan.vote;

import android.view.View;

import com.welrovan.analytics.ShareKeys;

import java.util.HashMap;
import java.util.Map;

final class SubmitClickListener implements
        View.OnClickListener {
    final VoteActivity activity;

    SubmitClickListener(VoteActivity voteActivity) {
        this.activity = voteActivity;
    }

    @Override
    public final void onClick(View v) {
        StringBuffer stringBuffer = new StringBuffer();

        for (int i = 0; i < activity.tempItems.size(); ++i) {
            int j = activity.tempItems.get(i).intValue();
            String sz = activity.items.get(j).text;

            Map map = new HashMap();
            map.put("type", sz);
            activity.getApplicationContext();
            stringBuffer.append(sz).append(";");
        }

        String szexInfo = activity.reasonInput.getText().toString().trim();
        // An empty reason adds nothing; a reason "slow" after chosen options "A" and "B" gives the
        // buffer "A;B; slow;".
        if (!szexInfo.equals(""))
        {
            stringBuffer.append(" ").append(szexInfo).append(";");
        }

        if (activity.enabled) {
            if (activity.tempItems.size() > 0 || !szexInfo.equals("")) {
                stringBuffer.toString();
            }

            if (!szexInfo.equals("")) {
                Map map = new HashMap();
                map.put("type", new String(stringBuffer));
                activity.getApplicationContext();
            }
        }

        {
            Map map = new HashMap();
            map.put("type", activity.screenSize);
            activity.getApplicationContext();
        }

        {
            Map map = new HashMap();
            map.put("type", activity.storageInfo);
            activity.getApplicationContext();
        }

        {
            Map map = new HashMap();
            map.put("type", activity.memInfo);
            activity.getApplicationContext();
        }

        {
            Map map = new HashMap();
            map.put("type", activity.sdkVersion);
            activity.getApplicationContext();
        }

        {
            Map map = new HashMap();
            // Only the first ten home packages are used, indices 0 to 9, each stored under the key
            // at the same index of ShareKeys.keys.
            for(int i = 0; i < activity.homePackages.size(); ++i)
            {
                if(i > 9)
                    break;

                String key = ShareKeys.keys[i];
                String value = activity.homePackages.get(i);
                map.put(key, value);
            }

            activity.getApplicationContext();
        }

        activity.finish();
    }
}
