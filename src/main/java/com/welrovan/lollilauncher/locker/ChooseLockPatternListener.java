/*
 * Drives the two-step pattern choice for ChooseLockPattern by reacting to the pattern view's
 * start, reset and completion events. It reads and writes the owner's uiStage, chosenPattern and
 * UI widgets, and moves the screen on through updateStage. The first drawing is checked for length
 * and stored, and the next drawing in a confirm stage is compared against it.
 */
package com.welrovan.lollilauncher.locker;

import com.welrovan.lollilauncher.R;

import java.util.ArrayList;
import java.util.List;

final class ChooseLockPatternListener implements PatternCallback {
	
	final ChooseLockPattern owner;

	ChooseLockPatternListener(ChooseLockPattern cp) {
		owner = cp;
	}
	
	/**
	 * A new drawing cancels any pending clear, shows the recording header and blanks the footer.
	 * It also disables both footer buttons until a stage change sets them again.
	 */
	public void onPatternReset() {
		owner.lockPatternView.removeCallbacks(owner.clearPatternRunnable);
		owner.headerText.setText(R.string.lockpattern_recording_inprogress);
		owner.footerText.setText("");
		owner.footerLeftButton.setEnabled(false);
		owner.footerRightButton.setEnabled(false);
	}

	public void onPatternStart() {
		owner.lockPatternView.removeCallbacks(owner.clearPatternRunnable);
	}
	
	public void onPatternDetected(List pattern) {
		String s2;
		// In either confirm stage the drawing must match the stored choice cell for cell and in
		// order (List.equals), or the stage becomes ConfirmWrong.
		if (owner.uiStage == PatternStage.NeedToConfirm || owner.uiStage == PatternStage.ConfirmWrong) {
			if (owner.chosenPattern == null)
				throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
			if (owner.chosenPattern.equals(pattern))
				owner.updateStage(com.welrovan.lollilauncher.locker.PatternStage.ChoiceConfirmed);
			else
				owner.updateStage(PatternStage.ConfirmWrong);
		} else {
			if (owner.uiStage == PatternStage.Introduction || owner.uiStage == PatternStage.ChoiceTooShort) {
				// A drawing of fewer than four cells, for example three, keeps the user in
				// ChoiceTooShort and stores nothing.
				if (pattern.size() < 4) {
					owner.updateStage(PatternStage.ChoiceTooShort);
					return;
				}
				// The cells are copied into a new list, so later changes to the view's list do not
				// alter the stored choice.
				owner.chosenPattern = new ArrayList<>(pattern);
				owner.updateStage(PatternStage.FirstChoiceValid);
				return;
			}
			// Any other stage cannot accept a drawing, so reaching here fails fast.
			s2 = (new StringBuilder("Unexpected stage ")).append(owner.uiStage).append(" when entering the pattern.").toString();
			throw new IllegalStateException(s2);
		}
	}
	
}
