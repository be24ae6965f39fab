/*
 * Shows a multi-choice list of the given apps' titles and, on OK, adds the ticked ones to the
 * launcher's open folder. The checked array is shared. The builder reads it as the starting state,
 * which is all unticked. The item listener writes to it, and the OK listener reads it. The folder
 * is looked up once, when the dialog is built, so that folder is the one filled even if another is
 * opened later.
 */
package com.welrovan.lollilauncher.util;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welrovan.lollilauncher.AppItem;
import com.welrovan.lollilauncher.Folder;
import com.welrovan.lollilauncher.Launcher;

import java.util.ArrayList;

/**
 * The launcher's own app picker: the apps with a box each; OK adds the ticked ones to the open
 * folder.
 */
public class AppPickerDialog {

    /**
     * apps must hold only AppItem objects: each one is cast when the titles are built and again
     * when it is added.
     */
    public static AlertDialog show(final Launcher launcher, final ArrayList apps) {
        CharSequence[] titles = new CharSequence[apps.size()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((AppItem) apps.get(i)).title;
        }
        final boolean[] checked = new boolean[titles.length];
        final Folder folder = launcher.getOpenFolder();
        return new AlertDialog.Builder(launcher)
                .setMultiChoiceItems(titles, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < checked.length; i++) {
                            // Items are checked in list order. If the folder fills up partway, the
                            // earlier ticked apps are added and the rest are dropped. With no open
                            // folder, nothing is added.
                            if (checked[i] && folder != null && !folder.isFull()) {
                                folder.addApp((AppItem) apps.get(i));
                            }
                        }
                    }
                })
                .show();
    }
}
