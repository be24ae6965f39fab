/*
 * Clickable text span that switches the owning ChooseLockPattern screen to its HelpScreen stage
 * when tapped.
 */
package com.welrovan.lollilauncher.locker;

import android.text.style.ClickableSpan;
import android.view.View;

final class HelpScreenSpan extends ClickableSpan {
	
	final ChooseLockPattern owner;

	HelpScreenSpan(ChooseLockPattern cp) {
		super();
		owner = cp;
	}

	public void onClick(View view) {
		owner.updateStage(com.welrovan.lollilauncher.locker.PatternStage.HelpScreen);
	}
}
