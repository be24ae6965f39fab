package com.welrovan.lollilauncher.theme.store.config;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Stand-in for the ad click-through that followed a pick's non-Play market link: ad services are
 * not rebuilt here, so it follows nothing and sends nothing.
 */
public class MarketPickTask extends AsyncTask<String, Void, Void> {

    public MarketPickTask(Context context, String marketUrl) {
    }

    @Override
    protected Void doInBackground(String... userAgent) {
        return null;
    }
}
