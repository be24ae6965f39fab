/*
 * Moves through PatternStage values, and each updateStage call sets the header, footer text,
 * button labels and enablement, whether the pattern view takes input, and how a rejected pattern
 * is shown. The listener built in onCreate receives this activity, while onClick acts on uiStage
 * for the two footer buttons. chosenPattern holds the first drawing, and from the ChoiceConfirmed
 * stage onClick saves it through SettingsPrefs as the digit string from patternToString.
 * stringToPattern reverses that encoding for LockPatternView's saved state.
 */
package com.welrovan.lollilauncher.locker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose a new lock pattern: draw it (4 dots at least), then draw it again the same. The pattern
 * is saved as the one unlock pattern and RESULT_OK goes back to the request.
 */
public class ChooseLockPattern extends Activity implements View.OnClickListener {

	LockPatternView lockPatternView;
	TextView headerText;
	TextView footerText;
	Button footerLeftButton;
	Button footerRightButton;
	PatternStage uiStage = PatternStage.Introduction;
	/**
	 * The first drawn pattern; the left button's retry clears it, and the confirmed stage saves
	 * it.
	 */
	List chosenPattern;
	/**
	 * One instance, so removeCallbacks can cancel a clear that is still pending.
	 */
	Runnable clearPatternRunnable = new ClearPatternRunnable(this);

	public static void start(Context ctx, int requestCode) {
		Intent intent = new Intent(ctx, ChooseLockPattern.class);
		// From an activity the outcome reaches onActivityResult; from any other context the screen
		// starts in a new task and returns no result.
		if (ctx instanceof Activity) {
			((Activity) ctx).startActivityForResult(intent, requestCode);
		} else {
			ctx.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Each dot as its index 1..9, row by row: the top row left to right is "123". */
	public static String patternToString(List cells) {
		StringBuilder sb = new StringBuilder();
		for (Object o : cells) {
			LockPatternView.Cell cell = (LockPatternView.Cell) o;
			// Row 1, column 2 (middle row, right) gives 1*3+2+1 = 6.
			sb.append(cell.row * 3 + cell.column + 1);
		}
		return sb.toString();
	}

	static List<LockPatternView.Cell> stringToPattern(String s) {
		List<LockPatternView.Cell> cells = new ArrayList<LockPatternView.Cell>();
		for (int i = 0; i < s.length(); i++) {
			// Inverse of patternToString: '6' gives n = 5, so row 1, column 2. Only the digits 1
			// to 9 map to one of the nine cells.
			int n = s.charAt(i) - '1';
			cells.add(LockPatternView.Cell.of(n / 3, n % 3));
		}
		return cells;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_lock_pattern);
		headerText = (TextView) findViewById(R.id.headerText);
		footerText = (TextView) findViewById(R.id.footerText);
		lockPatternView = (LockPatternView) findViewById(R.id.lockPattern);
		footerLeftButton = (Button) findViewById(R.id.footerLeftButton);
		footerRightButton = (Button) findViewById(R.id.footerRightButton);
		lockPatternView.setOnPatternListener(new ChooseLockPatternListener(this));
		footerLeftButton.setOnClickListener(this);
		footerRightButton.setOnClickListener(this);
		footerText.setMovementMethod(LinkMovementMethod.getInstance());
		// Comes after every view is found, since updateStage writes to all of them.
		updateStage(PatternStage.Introduction);
	}

	@Override
	public void onClick(View v) {
		if (v == footerLeftButton) {
			// A stage with leftRetry set turns the left button into a retry that drops the first
			// pattern; otherwise the button cancels the whole screen.
			if (uiStage.leftRetry) {
				chosenPattern = null;
				lockPatternView.clearPattern();
				updateStage(PatternStage.Introduction);
			} else {
				setResult(RESULT_CANCELED);
				finish();
			}
		} else if (uiStage == PatternStage.FirstChoiceValid) {
			updateStage(PatternStage.NeedToConfirm);
		} else if (uiStage == PatternStage.ChoiceConfirmed) {
			// Saved only from the ChoiceConfirmed stage, as the digit string.
			SettingsPrefs.setUnlockPattern(this, patternToString(chosenPattern));
			setResult(RESULT_OK);
			finish();
		} else if (uiStage == PatternStage.HelpScreen) {
			lockPatternView.clearPattern();
			updateStage(PatternStage.Introduction);
		}
	}

	void updateStage(PatternStage stage) {
		uiStage = stage;
		headerText.setText(stage.headerMessage);
		if (stage == PatternStage.Introduction) {
			String help = getString(R.string.lockpattern_footer_help);
			SpannableString text = new SpannableString(help);
			// The whole help text is one span, so a tap anywhere on it reaches HelpScreenSpan; the
			// LinkMovementMethod set in onCreate makes it clickable.
			text.setSpan(new HelpScreenSpan(this), 0, help.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			footerText.setText(text);
		} else {
			footerText.setText("");
		}
		footerLeftButton.setText(stage.leftRetry ? R.string.lockpattern_retry_button_text : R.string.cancel);
		footerLeftButton.setEnabled(true);
		footerRightButton.setText(stage.rightMode.labelRes);
		footerRightButton.setEnabled(stage.rightMode.enabled);
		if (stage.patternEnabled) {
			lockPatternView.enableInput();
		} else {
			lockPatternView.disableInput();
		}
		// Reset to Correct first, so red from an earlier stage doesn't carry over.
		lockPatternView.setDisplayMode(PatternDisplayMode.Correct);
		if (stage == PatternStage.ChoiceTooShort || stage == PatternStage.ConfirmWrong) {
			lockPatternView.setDisplayMode(PatternDisplayMode.Wrong);
			// Dropping any pending clear before posting restarts the wait, so a quick second
			// mistake still shows for the full 2000 ms.
			lockPatternView.removeCallbacks(clearPatternRunnable);
			lockPatternView.postDelayed(clearPatternRunnable, 2000);
		} else if (stage == PatternStage.NeedToConfirm) {
			// Clears the first drawing, so confirmation starts on an empty grid.
			lockPatternView.clearPattern();
		}
	}
}
