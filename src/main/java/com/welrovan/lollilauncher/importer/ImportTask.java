/*
 * Runs the desktop import on a background thread while a progress dialog is shown. onPreExecute
 * shows the dialog, doInBackground calls LauncherInfo.importDesktop and maps its result to 200 or
 * -1, and onPostExecute shows the outcome, sets a shortcut flag on success and after one second
 * hands off to RestartRunnable.
 */
package com.welrovan.lollilauncher.importer;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;

import com.welrovan.lollilauncher.R;

final class ImportTask extends AsyncTask {

    ProgressDialog dialog;
    LauncherInfo launcher;
    final LauncherListView list;

    public ImportTask(LauncherListView list,
                      LauncherInfo launcher) {
        this.list = list;
        this.launcher = launcher;
        dialog = new ProgressDialog(list.context);
    }

    @Override
    protected final Object doInBackground(Object[] objs) {
        // The launcher passes itself as the second argument, which DesktopImporter checks for its
        // AWD-specific rewriting.
        if (launcher.importDesktop(list.context, launcher))
            return Integer.valueOf(200);
        else
            return Integer.valueOf(-1);
    }

    @Override
    protected final void onPostExecute(Object obj) {
        Integer code = (Integer) obj;
        super.onPostExecute(code);

        dialog.setMessage(list.context.getString(code.intValue() == 200 ? R.string.import_success : R.string.import_failed));
        // Only a successful import sets this flag, in the same preferences file DesktopImporter
        // writes to.
        if (code.intValue() == 200) {
            SharedPreferences prefs = list.context.getSharedPreferences(
                    "com.welrovan.lollilauncher.prefs",
                    0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("NEED_ADD_ALLAPPS_SHORTCUT", true);
            editor.commit();
        }

        // onPostExecute runs on the main thread, so this handler and the delayed restart run there
        // too.
        Handler handler = new Handler();
        handler.postDelayed(new RestartRunnable(this), 1000L);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

        dialog.setMessage(list.context.getString(R.string.processing));
        dialog.show();
    }
}
