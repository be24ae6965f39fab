/*
 * Runs when the save control is tapped. It first checks that some item in the activity's items
 * list is selected. Below API 16, the first open shows a help dialog and records that it was
 * shown, and later opens start hibernation directly. From API 16 on, hibernation starts directly
 * if the accessibility service reports it is running. Otherwise a dialog offers to open
 * accessibility settings or continue manually.
 */
package com.welrovan.kkwidget.toolbox.battery;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.welrovan.accessibility.NotificationAccessibilityService;
import com.welrovan.lollilauncher.R;
import com.umeng.a.b_2;

import java.util.HashMap;
import java.util.Map;

final class HibernateSaveClickListener implements OnClickListener
{
    final HibernateActivity activity;

    HibernateSaveClickListener(HibernateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0)
    {
        AlertDialog.Builder builder = null;
        Map<String, String> map = new HashMap<String,String>();
        map.put("type", "HiberSelectedApp");
        b_2.a(activity.getApplicationContext(), "clickBSave", map);
        boolean hasSelected = false;
        // Scans every item and sets hasSelected if any one is selected. An empty items list leaves
        // it false.
        for (int i = 0; i < activity.items.size(); i++)
        {
            if (!(activity.items.get(i)).selected) continue;
            hasSelected = true;
        }
        // With nothing selected, a short toast asks for a selection and no hibernation path runs.
        if (!hasSelected)
        {
            Toast.makeText(activity.getApplicationContext(),
                    activity.getString(R.string.please_select),
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // JELLY_BEAN is API 16, so this branch covers older devices, which skip the accessibility
        // service check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            if (activity.firstOpen)
            {
                builder = new AlertDialog.Builder(activity);
                AlertDialog dialog = builder
                        .setTitle(activity.getString(R.string.start_hibernate_help))
                        .setMessage(activity.getString(R.string.start_hibernate_details_bellow_android4_2))
                        .setPositiveButton(activity.getString(R.string.ok), new HibernateDialogOkListener(this))
                        .create();
                // show does not block, so the preference write and startHibernateAfterGuide run
                // right away. Pressing OK later also calls startHibernate.
                dialog.show();
                // Writes false under first_open_hibernate_key. commit writes synchronously before
                // startHibernateAfterGuide is called.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("com.welrovan.lollilauncher.prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("first_open_hibernate_key", false);
                editor.commit();
                HibernateActivity.startHibernateAfterGuide(activity);
            } else
            {
                HibernateActivity.startHibernate(activity);
            }
        } else if (NotificationAccessibilityService.isRunning)
        {
            HibernateActivity.startHibernate(activity);
        } else
        {
            builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.setTitle(activity.getString(R.string.start_service))
                    .setMessage(activity.getString(R.string.start_service_details))
                    .setPositiveButton(activity.getString(R.string.auto), new HibernateAutoListener(this))
                    .setNegativeButton(activity.getString(R.string.manually), new HibernateManualListener(this))
                    .create();
            dialog.show();
        }
    }
}
