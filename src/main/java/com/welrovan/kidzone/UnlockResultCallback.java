/*
 * Unlock result handler for the lock button. Success hides the activity's lock view and shows a
 * success toast; failure shows a wrong-password toast.
 */
package com.welrovan.kidzone;

import android.view.View;
import android.widget.Toast;

import com.welrovan.lollilauncher.R;

final class UnlockResultCallback implements UnlockCallback {
    
    private final UnlockClickListener owner;
    
    UnlockResultCallback(UnlockClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess() {
        // With no lock view, success shows nothing.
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
