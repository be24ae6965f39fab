/*
 * Pairs each footer button state with its label resource and whether the button is enabled; Ok
 * takes its label from the platform's own strings.
 */
package com.welrovan.lollilauncher.locker;

import com.welrovan.lollilauncher.R;

enum FooterButtonState {
	
	Continue(R.string.lockpattern_continue_button_text, true), 
	ContinueDisabled(R.string.lockpattern_continue_button_text, false), 
	Confirm(R.string.confirm, true), 
	ConfirmDisabled(R.string.confirm, false), 
	Ok(android.R.string.ok, true);
	
    FooterButtonState(int labelRes, boolean enabled) {
    	this.labelRes = labelRes;
    	this.enabled = enabled;
    }
    
    final int labelRes;
	final boolean enabled;
}
