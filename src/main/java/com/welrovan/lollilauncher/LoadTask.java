package com.welrovan.lollilauncher;

import android.os.AsyncTask;

/**
 * Loads one tray page off the UI thread, then hands it back on the UI thread.
 */
class LoadTask extends AsyncTask<LoadTaskParams, Void, LoadTaskParams> {

    @Override
    protected LoadTaskParams doInBackground(LoadTaskParams... params) {
        params[0].background.execute(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(LoadTaskParams params) {
        params.post.execute(this, params);
    }
}
