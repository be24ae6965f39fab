package com.welrovan.lollilauncher.gmail;

import android.net.Uri;

/**
 * Builds the Gmail content provider URI that lists an account's labels.
 */

public final class GmailLabels {

    public static Uri buildLabelsUri(String account) {
        return Uri
                .parse("content://com.google.android.gm/" + account + "/labels");
    }

}
