/*
 * Unlock result handler started from the dialog button. Success hides the activity's lock view and
 * shows a success toast; failure shows a wrong-password toast.
 */
package com.welrovan.kidzone;

import android.view.View;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;

final class DialogUnlockCallback implements UnlockCallback {
    
    private final UnlockDialogClickListener owner;
    
    DialogUnlockCallback(UnlockDialogClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // With no lock view, success does nothing, not even the toast.
        if(owner.activity.lockView != null) {
            owner.activity.lockView.setVisibility(View.GONE);
            Toast.makeText(owner.activity, R.string.success_unlock_tip, 
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure() {
        Toast.makeText(owner.activity, R.string.input_pwd_wrong, 
                Toast.LENGTH_SHORT).show();
    }
}
