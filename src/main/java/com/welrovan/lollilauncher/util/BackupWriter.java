package com.welrovan.lollilauncher.util;

import android.content.Context;

import com.welrovan.lollilauncher.LauncherSetting;

import java.io.File;

/**
 * Writes a settings backup under a name the user chose, beside the dated ones that the restore
 * list shows.
 */
public final class BackupWriter {

    public static void backup(Context context, String name) throws Exception {
        File file = LauncherSetting.backupSettings(context);
        if (!file.renameTo(new File(FileUtils.getBackupDirectory(), name))) {
            file.delete();
            throw new java.io.IOException("cannot name the backup " + name);
        }
    }

    public static void delete(String path) {
        FileUtils.deleteFile(path);
    }
}
