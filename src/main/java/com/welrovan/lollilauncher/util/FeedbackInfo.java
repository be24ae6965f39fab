/*
 * Builds a plain-text system info block with the app version, device model, SDK level and the
 * default locale's country and language.
 */
package com.welrovan.lollilauncher.util;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

public final class FeedbackInfo {

    public static String buildSystemInfo(final Context context) {

        StringBuilder sb = new StringBuilder();
        // The five leading newlines leave blank lines before the block, and the Android version is
        // the integer API level, such as 19, not a release name.
        sb.append("\n").append("\n").append("\n").append("\n").append("\n")
          .append("--- System Info ---\n")
          .append("App version:").append(AppUtils.getVersionName(context)).append("\n")
          .append("Phone Model:").append(Build.MODEL).append("\n")
          .append("Android version:").append(Build.VERSION.SDK_INT).append("\n")
          .append("Country:").append(Locale.getDefault().getCountry()).append("\n")
          .append("Language:").append(Locale.getDefault().getLanguage()).append("\n")
          .append("---");

        return sb.toString();
    }

}
