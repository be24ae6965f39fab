/*
 * Opens a page when the like button in the like-us dialog is tapped. If the app with the checked
 * package is installed, it uses that app's own URI scheme; otherwise it uses the page's web
 * address. Both are VIEW intents with the same extra flag.
 */
package com.welrovan.lollilauncher.setting.sub;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.welrovan.lollilauncher.util.AppUtils;

final class FootMenuFacebookClickListener implements View.OnClickListener {
    final FootMenuPreference preference;

    FootMenuFacebookClickListener(FootMenuPreference preference) {
        this.preference = preference;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        Context context = this.preference.getContext();
        Intent i = null;
        if (AppUtils.isAppInstalled(context, "com.facebook.katana")) {
            i = new Intent("android.intent.action.VIEW", Uri.parse("fb://page/000000000000000"));
            i.addFlags(524288);
        }
        if (i == null) {
            i = new Intent("android.intent.action.VIEW", Uri.parse("https://www.facebook.com/examplepage"));
            i.addFlags(524288);
        }
        // Any failure to start the activity, such as no app being able to handle the intent, is
        // swallowed, so the tap simply does nothing.
        try {
            Context context2 = this.preference.getContext();
            context2.startActivity(i);
        } catch (Exception e) {
        }
    }
}
