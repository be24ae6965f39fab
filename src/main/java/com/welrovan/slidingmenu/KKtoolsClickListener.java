package com.welrovan.slidingmenu;

import android.content.Intent;
import android.view.View;

/**
 * Sends the tool-select action as a broadcast, then closes the menu through the
 * container.
 */
final class KKtoolsClickListener implements View.OnClickListener {
    final KKtoolsContainerView view;

    KKtoolsClickListener(KKtoolsContainerView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        this.view.context.sendBroadcast(new Intent("com.welrovan.lollilauncher.ACTION_KKTOOL_SELECT"));
        this.view.sendUpdateMessage();
    }
}
