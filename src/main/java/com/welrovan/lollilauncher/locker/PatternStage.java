package com.welrovan.lollilauncher.locker;

import com.welrovan.lollilauncher.R;

/**
 * The steps of choosing a pattern: its header, whether the left button retries (else cancels),
 * the right button and whether the pattern view takes input.
 */
enum PatternStage {

	Introduction(R.string.lockpattern_recording_intro_header, false, FooterButtonState.ContinueDisabled, true),
	HelpScreen(R.string.lockpattern_settings_help_how_to_record, false, FooterButtonState.Ok, false),
	ChoiceTooShort(R.string.lockpattern_recording_incorrect_too_short, true, FooterButtonState.ContinueDisabled, true),
	FirstChoiceValid(R.string.lockpattern_pattern_entered_header, true, FooterButtonState.Continue, false),
	NeedToConfirm(R.string.lockpattern_need_to_confirm, false, FooterButtonState.ConfirmDisabled, true),
	ConfirmWrong(R.string.lockpattern_need_to_unlock_wrong, false, FooterButtonState.ConfirmDisabled, true),
	ChoiceConfirmed(R.string.lockpattern_pattern_confirmed_header, false, FooterButtonState.Confirm, false);

	PatternStage(int header, boolean leftRetry, FooterButtonState right, boolean patternEnabled) {
		headerMessage = header;
		this.leftRetry = leftRetry;
		rightMode = right;
		this.patternEnabled = patternEnabled;
	}

	final int headerMessage;
	final boolean leftRetry;
	final FooterButtonState rightMode;
	final boolean patternEnabled;
}
