/*
 * Holds two view helpers. One scans the system shared library names for a vendor marker, then
 * reads the matching transparent system UI flag from View by reflection and applies it. The other
 * builds the desktop lock dialog and wires a long-press lock, a no-op cancel button, a reset of
 * the shown flag on dismissal and a five-second auto-dismiss.
 */
package com.welrovan.lollilauncher.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.welrovan.lollilauncher.R;

import java.lang.reflect.Field;

public final class UiUtils {

    /**
     * Returns the applied flag value, or -1 when no listed library matches, the View field is
     * missing or not an int, or any exception occurs, including a null library list. The scan
     * stops at the first match, so an earlier library wins.
     */
    public static int applyTransparentSystemUi(final View contentView){
        try {
            final PackageManager pm = contentView.getContext().getPackageManager();
            final String[] featureNames = pm.getSystemSharedLibraryNames();

            String exceptionField = null;
            for (int i = 0; i < featureNames.length; i++) {
                String featureName = featureNames[i];

                if ("touchwiz".equals(featureName)) {
                    exceptionField = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                } else if (featureName.startsWith("com.sonyericsson.navigationbar")) {
                    exceptionField = "SYSTEM_UI_FLAG_TRANSPARENT";
                } else if (featureName.startsWith("com.htc.")) {
                    exceptionField = "SYSTEM_UI_FLAG_TRANSPARENT_BACKGROUND";
                }

                if (exceptionField != null) break;
            }

            if (exceptionField == null) {
                return -1;
            }

            final Field field = View.class.getDeclaredField(exceptionField);
            if (field.getType() == Integer.TYPE) {
                // The field is static, so it is read with a null instance.
                final int overlap = field.getInt(null);
                contentView.setSystemUiVisibility(overlap);
                return overlap;
            }
        } catch (NoSuchFieldException e) {
            final String text = "NoSuchFieldException: " + e;
        } catch (IllegalAccessException e) {
            final String text = "IllegalAccessException: " + e;
        } catch (Exception e) {
            final String text = "Exception: " + e;
        }

        return -1;
    }

    /**
     * shown is a one-element array shared with ResetShownListener: the dialog is shown only while
     * shown[0] is false, and shown[0] then stays true until the dialog is dismissed.
     */
    public static void showDesktopLockDialog(Context context, boolean[] shown) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.HoloLightAlertDialog);
        builder.setTitle(R.string.pref_desktop_lock_dialog_title);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View layout = inflater.inflate(R.layout.dialog_desktop_lock, null);
        final ImageView lock = (ImageView) layout
                .findViewById(R.id.padlock);
        builder.setNegativeButton(R.string.cancel,
                new NoOpClickListener());
        builder.setView(layout);
        final AlertDialog desktopLockDialog = builder.create();
        lock.setOnLongClickListener(new LockLongClickListener(context, desktopLockDialog));

        desktopLockDialog
                .setOnDismissListener(new ResetShownListener(shown));

        if (!shown[0]){
            desktopLockDialog.show();
            shown[0] = true;
        }
        // The timer starts on every call, whether or not the dialog was shown, and dismisses this
        // dialog five seconds later.
        new DismissDialogTimer(desktopLockDialog).start();    }

}
