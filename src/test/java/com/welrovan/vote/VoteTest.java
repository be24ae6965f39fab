/*
 * Robolectric tests of the two vote screens: ImproveVoteActivity's tabbed vote and VoteActivity's
 * single-choice vote. The first test drives the wishes tab through its list rows, found by label
 * with row(). It checks the two-answer limit and submits with OK. It then reads the per-tab vote
 * flag in SettingsPrefs and opens a second activity to confirm the voted tab is locked. The second
 * test checks the bundled question and that selectSingle keeps one answer.
 */
package com.welrovan.vote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.welrovan.lollilauncher.R;
import com.welrovan.lollilauncher.setting.data.SettingsPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VoteTest {

	/**
	 * Builds each non-footer row afresh with getView and no recycled view, then returns the first
	 * whose R.id.text label matches. If nothing matches, it throws an AssertionError carrying the
	 * label, so the failure names the missing row. Because each call builds a new view, later
	 * checks read the adapter's state, not a view that was clicked earlier.
	 */
	static View row(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (text.equals(((TextView) row.findViewById(R.id.text)).getText().toString())) {
				return row;
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void improvementVoteIsRecordedOncePerTab() {
		ImproveVoteActivity activity = Robolectric.setupActivity(ImproveVoteActivity.class);
		// Runs work posted to the main looper during setup before the tab state is read.
		shadowOf(Looper.getMainLooper()).idle();
		String wishes = activity.getString(R.string.tab_vote2);
		assertTrue(SettingsPrefs.isVoteEnabled(activity, wishes));

		// The wishes tab allows two answers: a third is refused with a notice.
		ListView list = (ListView) activity.vote2View.findViewById(R.id.list);
		// Five answer rows, since footer views are left out of the count.
		assertEquals(5, list.getAdapter().getCount() - list.getFooterViewsCount());
		// performClick reaches only the row view's own listener, not the list's item-click
		// listener, so the selection depends on a listener set on each row.
		row(list, "Speed").performClick();
		row(list, "Gestures").performClick();
		row(list, "More themes").performClick();
		// The refusal toast is the limit message formatted with 2.
		assertEquals(activity.getString(R.string.vote_select_limit, 2), ShadowToast.getTextOfLatestToast());
		assertEquals(2, activity.vote2Tab.selected.size());
		assertFalse(((CheckBox) row(list, "More themes").findViewById(R.id.check)).isChecked());

		activity.vote2View.findViewById(R.id.ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Submitting the wishes tab clears only its own flag; tab_vote1 stays open to vote.
		assertTrue(activity.isFinishing());
		assertFalse(SettingsPrefs.isVoteEnabled(activity, wishes));
		assertTrue(SettingsPrefs.isVoteEnabled(activity, activity.getString(R.string.tab_vote1)));

		// Opened again, the voted tab can't change its answer.
		ImproveVoteActivity again = Robolectric.setupActivity(ImproveVoteActivity.class);
		// The new activity reads the stored flag, so its wishes rows and reason field come up
		// disabled.
		shadowOf(Looper.getMainLooper()).idle();
		ListView voted = (ListView) again.vote2View.findViewById(R.id.list);
		assertFalse(row(voted, "Speed").isEnabled());
		assertFalse(again.vote2Tab.reasonInput.isEnabled());
	}

	@Test
	public void singleVoteShowsTheBundledQuestion() {
		VoteActivity activity = Robolectric.setupActivity(VoteActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Which part of the launcher do you use most?",
				((TextView) activity.findViewById(R.id.vote_msg_tag)).getText().toString());
		assertEquals(5, activity.adapter.getCount());
		// Picking row 3 and then row 1 leaves one answer: the second pick replaces the first.
		activity.adapter.selectSingle(3);
		activity.adapter.selectSingle(1);
		assertEquals(1, activity.tempItems.size());
		assertTrue(activity.items.get(1).selected);
		assertFalse(activity.items.get(3).selected);
		activity.findViewById(R.id.ok).performClick();
		assertTrue(activity.isFinishing());
	}
}
