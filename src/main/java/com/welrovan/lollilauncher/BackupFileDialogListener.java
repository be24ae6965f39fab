package com.welrovan.lollilauncher;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.welrovan.lollilauncher.util.BackupWriter;
import com.welrovan.lollilauncher.util.FileUtils;

import java.io.IOException;

final class BackupFileDialogListener implements DialogInterface.OnClickListener {
    private final Context context;
    private final EditText input;

    BackupFileDialogListener(Context pContext, EditText pInput) {
        context = pContext;
        input = pInput;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        try {
            // Appending "" turns the field's text into a String. An empty field passes an empty
            // name.
            BackupWriter.backup(context, input.getText() + "");
        } catch (IOException e) {
            Toast.makeText(context,
                    context.getString(R.string.pref_error),
                    0).show();
            BackupWriter.delete((new StringBuilder()).append(FileUtils.getBackupDirectory()).append("/").append(input.getText()).toString());
        } catch (Exception e1) {
            Toast.makeText(context,
                    context.getString(R.string.pref_error),
                    0).show();
            BackupWriter.delete((new StringBuilder()).append(FileUtils.getBackupDirectory()).append("/").append(input.getText()).toString());
        }
    }
}
