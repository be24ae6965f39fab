/*
 * Wraps another UnlockCallback so that the password dialog is dismissed after the wrapped handler
 * runs, on both success and failure.
 */
package com.welrovan.kidzone;

import com.welrovan.lollilauncher.dialog.PasswordDialog;

/*************************************************
 * 验证结果回调的包装类，通过包装实现callback中回调方法执行完成后dismiss dialog的功能
 * 
 *************************************************/
final class DismissingCallback implements UnlockCallback {
    private final KidZoneActivity activity;
    private final PasswordDialog dialog;
    private final UnlockCallback callback;
    DismissingCallback(KidZoneActivity activity, UnlockCallback callback,
            PasswordDialog dialog) {
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }
    
    @Override
    public void onSuccess() {
        // The wrapped handler runs first, so it still sees the dialog showing. If it throws,
        // dismiss is never reached.
        callback.onSuccess();
        dialog.dismiss();
    }

    @Override
    public void onFailure() {
        callback.onFailure();
        dialog.dismiss();
    }
}
