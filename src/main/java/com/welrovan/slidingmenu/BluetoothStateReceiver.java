/*
 * Broadcast receiver that ignores the intent's contents and, on every broadcast, sets the owner's
 * Bluetooth layout selected to match the current Bluetooth state.
 */
package com.welrovan.slidingmenu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.welrovan.lollilauncher.util.AppUtils;

final class BluetoothStateReceiver extends BroadcastReceiver {
    final ShortcutBarView owner;
    
    BluetoothStateReceiver(ShortcutBarView owner) {
        super();
        this.owner = owner;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Exceptions are swallowed, and the layout then keeps its previous selected state.
        try {
            LinearLayout layout = owner.bluetoothLayout;
            layout.setSelected(AppUtils.isBluetoothEnabled());
        } catch (Exception e) {
        }
    }
}
